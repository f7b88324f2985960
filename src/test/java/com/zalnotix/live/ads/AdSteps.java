/*
 * Shared steps for the ad tests. signIn creates a fresh server user and stores its token and
 * profile, so the app starts as a returning user. splash and home open SplashActivity and follow
 * the started activities. Every controller goes into opened, so closeAll can destroy the screens
 * and reset static state in MoPub and NativeAdLoader by reflection. That state would otherwise
 * carry over to the next test in the same JVM. Tests call signIn first and closeAll in @After.
 */
package com.zalnotix.live.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cloud.im.IMConfig;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.SplashActivity;
import com.zalnotix.live.ui.SplashAdActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the ad tests: a returning account, the app started at its splash, bounded waits; the ad SDK's state reset after. */
public final class AdSteps {
    /**
     * Static and shared by all tests in the JVM. Each open adds to it, and only closeAll empties
     * it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AdSteps() {
    }

    public static ServerState state() {
        return AppStart.api().state();
    }

    /** A new account in the server, signed in as a returning user: its token and profile stored. */
    public static ServerState.User signIn(int coin, int membership) throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        ServerState.User u;
        Map<String, Object> m = new LinkedHashMap<>();
        // The server's state is locked while the user is created and its token issued, the same
        // lock the tests hold when reading balances.
        synchronized (state()) {
            u = state().newUser(1, "ads-" + System.nanoTime());
            u.userName = "Ada";
            u.birthday = "19950505";
            u.coin = coin;
            u.membership = membership;
            AppSettings.getInstance().setToken(state().newToken(u));
            m.put("userId", u.userId);
            m.put("userName", u.userName);
            m.put("coin", coin);
            m.put("membership", membership);
        }
        // Round-tripping the map through JSON builds a UserDetail with only these four fields set.
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(m), UserDetail.class));
        return u;
    }

    /** Starts the app at its splash (with the "content" extra) and follows it to the splash ad. */
    public static SplashAdActivity splash(String content) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("content", content);
        // The splash is expected to start SplashAdActivity. Any other target fails the class-name
        // check in next.
        return next(open(SplashActivity.class, intent), SplashAdActivity.class);
    }

    /** Starts the app and skips the splash ad to the home screen. */
    public static HomeActivity home() throws InterruptedException {
        SplashAdActivity ad = splash(null);
        ad.findViewById(R.id.skipLayout).performClick();
        return next(ad, HomeActivity.class);
    }

    /**
     * setup takes the activity through create, start and resume until visible. The controller is
     * kept so closeAll can destroy it later.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Waits until the screen starts an activity, checks its type and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued, and getNextStartedActivity then takes it off the queue.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails the test right away if the screen started a different
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Runs the main looper (100 ms of its time a step) until the condition holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        com.zalnotix.live.Flow.waitUntil(condition);
    }

    /** Destroys the screens a test opened and puts the ad SDK back to not initialised, as at a fresh start. */
    public static void closeAll() throws Exception {
        // Newest first, so screens opened over others are torn down before the screens beneath
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A screen that already finished throws here, and it is skipped.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        opened.clear();
        AppSettings.getInstance().setToken("");
        set(MoPub.class, "initialized", false);
        set(NativeAdLoader.class, "adManager", null);
        set(NativeAdLoader.class, "nativeAd", null);
        set(NativeAdLoader.class, "nativeListener", null);
        set(NativeAdLoader.class, "nativeAdDisabled", false);
    }

    /**
     * Writes a static field, which is why the target object is null.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
