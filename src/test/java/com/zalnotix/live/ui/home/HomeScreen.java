/*
 * Drives the app's home screen in a Robolectric test against the server state the app talks to.
 * The constructor creates and signs in an account, and addUser seeds more users. open() builds and
 * starts HomeActivity; tab, fragment, row and shownNames then click and read the real views.
 * close() tears the activity down and deletes every user this instance created. The main looper is
 * paused, so work posted by a click runs only when idle() or waitUntil() drives it. The state
 * object is also the lock taken around every read or write of its users.
 */
package com.zalnotix.live.ui.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen driven as a user would: a user signed in by a token the stand-in server issued,
 * HomeActivity opened, its tabs tapped, the rows read from the lists on screen.
 */
final class HomeScreen {
    /**
     * Taken from AppStart after the servers start, so it is the same state the app's requests
     * reach.
     */
    final ServerState state;
    final ServerState.User me;
    /**
     * Ids of every user this instance created, the signed-in one first; close() removes exactly
     * these and leaves users made elsewhere in place.
     */
    private final List<Long> added = new ArrayList<>();
    /**
     * Null until open(); close() checks it, so a test that never opened the screen can still clean
     * up.
     */
    private ActivityController<HomeActivity> controller;
    HomeActivity activity;

    /** Signs in a new account of the given country (a non-VIP, so the feed goes through the ad adapter). */
    HomeScreen(String country) throws Exception {
        AppStart.startServers();
        state = AppStart.api().state();
        synchronized (state) {
            me = state.newUser(1, "home-" + System.nanoTime());
            me.userName = "Tester";
            me.sex = 1;
            me.birthday = "19940101";
            me.country = country;
            added.add(me.userId);
            String token = state.newToken(me);
            AppSettings.getInstance().setToken(token);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userId", me.userId);
        detail.put("userName", me.userName);
        detail.put("sex", me.sex);
        detail.put("country", country);
        // The map goes through JSON so Gson fills UserDetail by key name; only id, name, sex and
        // country are set, and every other field keeps what UserDetail gives it.
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(detail), UserDetail.class));
    }

    /** Adds a user to the server (removed again by close()). */
    ServerState.User addUser(String name, String country, boolean onlineAnchor) {
        synchronized (state) {
            ServerState.User u = state.newUser(0, null);
            u.userName = name;
            u.sex = 2;
            u.birthday = "19990101";
            u.country = country;
            u.type = onlineAnchor ? 2 : 1;
            u.online = onlineAnchor;
            u.longitude = 116.36;
            u.latitude = 40.08;
            added.add(u.userId);
            return u;
        }
    }

    /** The other users as the server lists them, in its order, by name. */
    List<String> others() {
        // Walks the server's own map, so the order is that map's order, and users left by other
        // code are included, not only those added here.
        List<String> names = new ArrayList<>();
        synchronized (state) {
            for (ServerState.User u : state.users.values()) {
                if (u != me) {
                    names.add(u.userName);
                }
            }
        }
        return names;
    }

    HomeScreen open() {
        // setup() runs create, start, resume and visible, so the views exist when this returns.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        return this;
    }

    void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        synchronized (state) {
            for (long id : added) {
                state.users.remove(id);
            }
        }
        // Clearing the stored token signs the app out for whatever runs next in the same process.
        AppSettings.getInstance().setToken("");
    }

    /** Taps the bottom bar's tab at index (0 feed, 1 nearby, 2 anchor plaza). */
    void tab(int index) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(index).performClick();
        // Runs whatever the click posted to the paused main looper.
        idle();
    }

    <T extends Fragment> T fragment(Class<T> type) {
        // Checks each top-level fragment, then its direct children, before moving on; a match
        // nested deeper is not found and the result is null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    /** The names on the list's rows that are laid out, in order (a row's name text starts with the name). */
    static List<String> shownNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so rows scrolled off screen are absent; a child
            // without tv_name is skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                // For a text like "Priya, 25" this gives "Priya"; a text with no comma comes back
                // whole.
                names.add(name.getText().toString().split(",")[0]);
            }
        }
        return names;
    }

    /** The row view at an adapter position, scrolled into view first. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The holder for a position exists only after a layout pass that the looper runs, so it is
        // polled rather than read straight after the scroll.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() throws InterruptedException {
        // Advances the paused main looper 20 ms, running what falls due, and the real sleep gives
        // background threads time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    /** Runs the main looper (and waits for background work) until the condition holds, at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time; each round sleeps 10 ms, so at most about 1000 rounds,
        // which move the looper clock forward up to about 20 s.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("condition not reached in 10 s");
    }
}
