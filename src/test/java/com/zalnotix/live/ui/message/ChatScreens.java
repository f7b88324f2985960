package com.zalnotix.live.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.google.gson.Gson;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the chat tests: accounts on the stand-in servers, waits, and reading the screens. */
final class ChatScreens {

    /**
     * Only static helpers, so no instances.
     */
    private ChatScreens() {
    }

    /** A new account on the API server (membership 1 is VIP), with a sign-in token. */
    static ServerState.User account(String name, int membership, int diamond) {
        ServerState state = AppStart.api().state();
        synchronized (state) {
            // The nanoTime suffix keeps the second argument unique across accounts with the same
            // name, within a run and across tests.
            ServerState.User user = state.newUser(1, "chat-" + name + "-" + System.nanoTime());
            user.userName = name;
            user.membership = membership;
            user.diamond = diamond;
            return user;
        }
    }

    /**
     * A fresh token is issued under the same state lock used by account.
     */
    static String token(ServerState.User user) {
        synchronized (AppStart.api().state()) {
            return AppStart.api().state().newToken(user);
        }
    }

    /** Signs the app in as the user: token and profile in the settings, as the sign-in screen leaves them. */
    static void signIn(ServerState.User user) {
        // The map's keys become UserDetail's fields through the Gson round trip below, so a key
        // that matches no field is dropped without error.
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userId", user.userId);
        detail.put("userName", user.userName);
        detail.put("membership", user.membership);
        detail.put("diamond", user.diamond);
        detail.put("type", user.type);
        // The token comes from the server, so the app's later API and IM calls are made as this
        // user.
        AppSettings.getInstance().setToken(token(user));
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(detail), UserDetail.class));
        AppSettings.getInstance().setGiftDialog(false);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // This is a wall-clock deadline of 10000 ms. The looper is paused, so nothing posted to
        // the main thread runs unless idle() is called here.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The test fails here once the deadline passes without the condition turning true.
        fail("condition not reached in 10 s");
    }

    /** Waits until the screen starts an activity of the type, and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // A start may be recorded on the activity or on the application, depending on which
        // context launched it, so both are watched.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so a later next on the same
        // activity waits for a new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent that was caught is used to build and fully set up the target activity, so its
        // extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the IM connection the signed-in home screen opens. */
    static void waitConnected() throws InterruptedException {
        waitUntil(() -> IMClient.getInstance().isConnected());
    }

    /** Every text shown under the view, depth first. */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // EditText is a TextView, so typed input is listed too; visibility is checked on each
        // TextView only.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** The RecyclerView under the view (the list widgets hold one). */
    static RecyclerView recycler(View view) {
        // The search is depth-first and returns the first RecyclerView found, or null if there is
        // none under the view.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the activity's window out at phone size, so list rows exist. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout at a fixed 480×800 size, a RecyclerView attaches no child
        // rows in Robolectric.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The texts of each row the list shows now. */
    static List<List<String>> rows(Activity activity, RecyclerView list) {
        // Only the rows attached after this layout are returned, so rows scrolled off the
        // 800-pixel height are not counted.
        layout(activity);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }
}
