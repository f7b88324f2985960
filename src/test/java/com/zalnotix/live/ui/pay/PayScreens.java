/*
 * Helpers shared by the pay, subscription and boost tests, built on Robolectric's shadow
 * application and ActivityController. signIn and waitUntil defer to Flow. openStarted takes the
 * intent the app started last and builds it through open, which records every controller in a
 * static list so that closeAll can destroy them after a test and clear the token. The view helpers
 * lay the window out at a fixed 480x800 before searching, because lists make their rows only
 * during layout, and then walk the view tree.
 */
package com.zalnotix.live.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the pay, subscription and boost tests: sign in, open the started screen, wait, read the screen. */
final class PayScreens {
    /**
     * Static, so it lives across tests in one JVM; closeAll must run after each test to empty it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private PayScreens() {
    }

    /** A new account of the API server; its token and user info (read through the app's own call) go into AppSettings. */
    static ServerState.User signIn(String name, int diamond, int membership) throws Exception {
        return com.zalnotix.live.Flow.signIn(name, diamond, membership);
    }

    /** Opens the activity the app asked for last (it must be of the given type). */
    static <T extends Activity> T openStarted(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened once, and a second call gets the next intent or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started");
        }
        // The class name must match exactly, so a subclass or any other screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the screens the test opened, so none of them still takes events. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Screens already destroyed are skipped; the rest go through pause, stop and destroy,
            // in that order.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        // Clearing the token leaves the app without a saved session for the next test.
        AppSettings.getInstance().setToken("");
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        com.zalnotix.live.Flow.waitUntil(condition);
    }

    /**
     * Depth-first in pre-order with the root included, so results follow tree order and withText's
     * first match is the earliest view in that order.
     */
    static List<View> findAll(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    /** The texts on screen, after laying it out at 480x800 so lists make their rows. */
    static List<String> texts(Activity activity) {
        // Measuring exactly 480 by 800 and then laying out makes RecyclerViews bind their rows,
        // whose texts then count.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        // Only views that are shown, with every ancestor visible, are collected.
        for (View v : findAll(root, v -> v instanceof TextView && v.isShown())) {
            texts.add(String.valueOf(((TextView) v).getText()));
        }
        return texts;
    }

    /** The shown view whose text is the given one. */
    static View withText(Activity activity, String text) {
        // Called for the layout it performs, so that rows exist before the search.
        texts(activity);
        List<View> views = findAll(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        if (views.isEmpty()) {
            // The failure message lists every shown text, to show what was on screen instead.
            fail("no \"" + text + "\" on screen: " + texts(activity));
        }
        return views.get(0);
    }

    /** A cell of a grid or list is clicked through its row view (the item view the adapter listens on). */
    static void clickRow(View child) {
        // Climbs parents until the direct parent is a RecyclerView; the loop has no other stop, so
        // the child must lie inside one. For a text inside a cell, the view found is that cell's
        // item view.
        View row = child;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Saves the screen as target/screens/pay-NAME.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        texts(activity);
        // The bitmap's size matches the 480x800 layout that texts just applied.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs does nothing if the directory
        // already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/pay-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
