/*
 * Shared steps for the Me tab tests. signIn starts the servers and creates an account with two PNG
 * photos, then stores its token and a UserDetail built from the same JSON the sign-in answer
 * carries. openMeTab opens HomeActivity and waits for the Me tab, and next follows a started
 * intent into the real activity. Every activity goes through open(), which records its controller
 * in a static list, so closeAll must run after each test. Server fields are read under the state's
 * lock through read().
 */
package com.zalnotix.live.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.IMConfig;
import com.google.gson.Gson;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the Me tab tests: a signed-in account made in the stand-in server, the real screens, bounded waits. */
final class MeSteps {
    /**
     * Static, so it outlives one test: it grows with every open() until closeAll clears it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private MeSteps() {
    }

    static ServerState state() {
        return AppStart.api().state();
    }

    /** A new account in the server state, signed in as the app stores a sign-in: its token and user id. */
    static ServerState.User signIn(String name, String birthday, int coin, int diamond, int membership, int type) throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        ServerState s = state();
        ServerState.User u;
        String token;
        synchronized (s) {
            u = s.newUser(1, "me-test-" + System.nanoTime());
            u.userName = name;
            u.birthday = birthday;
            u.sex = 2;
            u.coin = coin;
            u.diamond = diamond;
            u.membership = membership;
            u.type = type;
            // Each stored file's result goes into photos; these two entries are what the Me tab
            // test compares with MeInfo's image URLs.
            u.photos.add(s.putFile("png", "image/png", png()));
            u.photos.add(s.putFile("png", "image/png", png()));
            token = s.newToken(u);
        }
        AppSettings.getInstance().setToken(token);
        // detail reads several user fields, so it runs under the lock through read; Gson then
        // fills UserDetail by key name.
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(read(() -> detail(u)), UserDetail.class));
        return u;
    }

    /** The account as the sign-in answer carries it. */
    static String detail(ServerState.User u) {
        // A LinkedHashMap keeps insertion order, so the JSON lists the keys as written here; album
        // carries the photos list as stored.
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("birthday", u.birthday);
        m.put("age", u.age());
        m.put("sex", u.sex);
        m.put("description", u.description);
        m.put("coin", u.coin);
        m.put("diamond", u.diamond);
        m.put("membership", u.membership);
        m.put("type", u.type);
        m.put("album", u.photos);
        return new Gson().toJson(m);
    }

    private static byte[] png() {
        // A 16x16 bitmap of one colour compressed to PNG gives a small valid image; PNG is
        // lossless and ignores the quality value.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF64B5F6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Opens the home screen, taps the Me tab and waits until it shows the account's name. */
    static MeFragment openMeTab(HomeActivity[] homeOut, String name) throws InterruptedException {
        // MeFragment reloads at most once per 1.5 s of uptime; the test clock starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        HomeActivity home = open(HomeActivity.class, null);
        // The caller's one-element array receives the activity, since the return value is the
        // fragment.
        homeOut[0] = home;
        home.findViewById(R.id.img_me).performClick();
        MeFragment[] me = new MeFragment[1];
        // Searched again each round until a MeFragment with a view shows the name, so one wait
        // covers both the tab switch and the account load.
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) {
                    me[0] = (MeFragment) f;
                }
            }
            return me[0] != null && name.equals(text(me[0].getView(), R.id.tv_name));
        });
        return me[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent builds the default launch; next() passes the intent the previous screen
        // started.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(c);
        // Recorded before setup(), so a screen that fails while starting is still destroyed by
        // closeAll.
        return c.setup().get();
    }

    /** Waits until the screen starts an activity, checks its type and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Unlike the peek above, this removes the intent, so a later next() waits for a new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Destroys the screens a test opened, so their EventBus subscribers go away. */
    static void closeAll() {
        // Newest first, so a screen is destroyed before the one that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        opened.clear();
        AppSettings.getInstance().setToken("");
    }

    static String text(View root, int id) {
        // Throws NullPointerException for an absent view and ClassCastException for one that isn't
        // a TextView; callers that can't be sure wait for the view first.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T> T read(Supplier<T> serverRead) {
        // Locks the same object the writers lock, so fields written on other threads are seen
        // whole.
        synchronized (state()) {
            return serverRead.get();
        }
    }

    /** Runs the main looper (100 ms of its time a step) until the condition holds, at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        com.zalnotix.live.Flow.waitUntil(condition);
    }
}
