/*
 * start sets a fresh signin.id unless one is given, lets run follow the chain of activities from
 * SplashActivity, and continues from the last one reached. At login it branches on which activity
 * the Facebook click starts, then clicks each bottom tab of home and saves a screen of each. run,
 * startServers, api and screenshot are static and shared with Flow and the other tests through the
 * single api field. api() stays null until startServers has run once.
 */
package com.zalnotix.live;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cloud.imserver.ImServer;
import com.zalnotix.live.ui.SplashActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.login.activity.LoginActivity;
import com.zalnotix.stubserver.ApiServer;
import com.zalnotix.stubserver.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part for the app under Robolectric. The manifest's Application
 * (SocialApplication) is created by the runner; then the launcher activity, SplashActivity, starts, and the
 * main looper runs so the app moves on by itself. Each activity reached is printed and a PNG of its screen
 * is saved under target/screens/. The stand-in API and IM servers are started first, on loopback. At the login
 * screen the user signs in with Facebook (a new account unless -Dsignin.id names one), registers, and taps each of
 * HomeActivity's tabs. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    /** How long (in main-looper time) the app may run without reaching a new screen before the host stops. */
    static final long QUIET_MS = Long.getLong("start.quietMs", 8000);

    @Test
    public void start() throws Exception {
        // Set only when the command line names no account; the timestamp gives each run a new id,
        // and so a new account.
        if (System.getProperty("signin.id") == null) {
            System.setProperty("signin.id", "start-" + System.currentTimeMillis());
        }
        List<Activity> reached = run(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName()));
        // The last activity reached is the one that started nothing within QUIET_MS; it is used as
        // home unless it is the login screen.
        Activity home = reached.get(reached.size() - 1);
        if (home instanceof LoginActivity) {
            Activity login = home;
            login.findViewById(R.id.tv_facebook_btn).performClick();
            // peekNextStartedActivity leaves the intent queued, so Flow.next or
            // SignInTest.register can still take it.
            Flow.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            // When the click goes straight to HomeActivity the account already exists; any other
            // target means registration, done as "Anna" with the rl_woman_bg choice.
            home = shadowOf(login).peekNextStartedActivity().getComponent().getClassName().equals(HomeActivity.class.getName())
                    ? Flow.next(home, HomeActivity.class) : SignInTest.register(home, "Anna", R.id.rl_woman_bg);
        }
        // The tab ids, in the order of the bottom bar; the position plus one numbers each saved
        // file, e.g. "tab1-img_home.png".
        int[] tabs = {R.id.img_home, R.id.img_location, R.id.img_square_n, R.id.cl_message, R.id.img_me};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(R.id.navigation).findViewById(tabs[i]).performClick();
            // Two seconds of looper time, then half a second of real time for background threads
            // to post their results, then idle() so those results are drawn before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(home, new File("target/screens", String.format("tab%d-%s.png", i + 1, home.getResources().getResourceEntryName(tabs[i]))));
        }
    }

    /** Starts the activity the intent names and follows each activity it starts; returns the activities reached. */
    public static List<Activity> run(Intent intent) throws Exception {
        // The servers, and the app.server setting, are in place before the first activity is
        // built.
        startServers();
        List<Activity> reached = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        while (intent != null) {
            // Class.forName loads the component's class; asSubclass throws if it is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            reached.add(activity);
            System.out.println("Activity reached: " + type.getName());
            intent = null;
            // Each step moves looper time 100 ms and sleeps 10 ms of real time; with the default
            // QUIET_MS of 8000 an activity gets 80 steps to start the next one before the loop
            // ends.
            for (long idle = 0; intent == null && idle < QUIET_MS; idle += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                intent = nextStarted(activity);
            }
            // Saved after the wait, so the screen shows what loaded; files are numbered by order
            // reached, e.g. "01-SplashActivity.png".
            screenshot(activity, new File(dir, String.format("%02d-%s.png", reached.size(), type.getSimpleName())));
        }
        return reached;
    }

    /**
     * Null until startServers first runs; the synchronized method makes sure the servers start
     * once even with several callers.
     */
    private static ApiServer api;

    /** Starts the stand-in servers on loopback once, and points the app at them by its settings. */
    public static synchronized void startServers() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
            System.setProperty("app.server", api.baseUrl());
            // Port 0 lets the IM server take any free port.
            ImServer.start(0);
            // An IM handshake holds a sign-in token of the API server.
            ImServer.setTokenCheck((uid, token) -> {
                // Locks the shared ServerState, as Flow.signIn does while it adds a user. The
                // check passes only for a known token whose user has the same uid.
                synchronized (api.state()) {
                    ServerState.User user = api.state().userByToken(token);
                    return user != null && user.userId == uid;
                }
            });
            // A user's block list (the API server's) holds back the blocked users' messages.
            ImServer.setBlockCheck((to, from) -> {
                synchronized (api.state()) {
                    ServerState.User user = api.state().users.get(to);
                    // True means the message from `from` to `to` is held back; an unknown receiver
                    // blocks nothing.
                    return user != null && user.blocked.contains(from);
                }
            });
            ImServer.setGiftCheck((from, to, giftId) -> api.state().sendGift(from, to, giftId));
            // A call minute is paid from the caller's diamonds.
            ImServer.setCallCharge(uid -> {
                ServerState.User user = api.state().users.get(uid);
                // A caller missing or short of CALL_PRICE diamonds is refused and nothing is
                // deducted; otherwise each successful charge takes exactly CALL_PRICE.
                if (user == null || user.diamond < ApiServer.CALL_PRICE) {
                    return false;
                }
                user.diamond -= ApiServer.CALL_PRICE;
                return true;
            });
        }
    }

    /** The stand-in API server the app talks to (started by startServers). */
    public static ApiServer api() {
        return api;
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent. Starts made from the application context are
        // queued on the application, so it is checked when the activity has none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An implicit intent is resolved through the package manager; if nothing resolves it, the
        // component stays null and the method reports no start.
        if (next != null && next.getComponent() == null) {
            ComponentName c = next.resolveActivity(activity.getPackageManager());
            next.setComponent(c);
        }
        return next != null && next.getComponent() != null ? next : null;
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before its first layout the decor view can be 0×0; it then falls back to 480×800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out at exactly that size makes the view tree drawable at the
        // bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file);
    }
}
