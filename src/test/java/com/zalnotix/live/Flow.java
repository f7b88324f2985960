/*
 * Shared steps for the screen tests. waitUntil alternates advancing the paused main looper with
 * real sleeps so work on other threads can finish. next takes the intent a screen started and
 * builds that activity. signIn creates a user directly in the API server's state, stores its
 * token, then loads the user info through the app's ApiManager. open builds an activity from an
 * explicit intent. signIn depends on AppStart's servers, which it starts itself.
 */
package com.zalnotix.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test steps through the real screens: wait for background work, open the activity a screen started. */
public final class Flow {

    private Flow() {
    }

    /**
     * Runs the main looper, its clock moving 50 ms a step, and waits (for Schedulers.io work) until the condition
     * holds, at most 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline is wall-clock time. Each pass moves looper time 50 ms and checks the
        // condition after idling, so tasks that just came due have run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the deadline passes; fail throws AssertionError and ends the test.
        fail("condition not reached in 10 s");
    }

    /** Waits until the screen starts an activity, checks its type and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a second next from the same activity
        // waits for a new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component is compared by its string form, so an implicit start fails
        // with a readable message.
        assertEquals(type.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        System.out.println("Activity reached: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A new account of the API server; its token and user info (read through the app's own call) go into AppSettings. */
    public static ServerState.User signIn(String name, int diamond, int membership) throws Exception {
        AppStart.startServers();
        ServerState state = AppStart.api().state();
        ServerState.User me;
        // Locked like the token check in AppStart.startServers, so that check never sees a
        // half-built user.
        synchronized (state) {
            // The nanoTime suffix keeps the key different for each call, even with the same name.
            me = state.newUser(9, name + System.nanoTime());
            me.userName = name;
            me.sex = 1;
            me.diamond = diamond;
            me.membership = membership;
            AppSettings.getInstance().setToken(state.newToken(me));
        }
        // Runs after the token is stored and outside the lock. blockingFirst waits for the first
        // result, and its data replaces the stored user info.
        AppSettings.getInstance().setUserInfo(ApiManager.getInstance()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
        return me;
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }
}
