package com.zalnotix.live.ui.rank;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.rank.bean.RankResult;
import com.zalnotix.stubserver.ServerState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
 * The rank screen driven as a user would: a user signed in by a token the stand-in server issued,
 * gift and coin records put in the server's state, the screen's tabs tapped and its rows read.
 */
final class RankScreen {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. Being long, it keeps daysAgo * DAY
     * out of int overflow.
     */
    static final long DAY = 24L * 3600 * 1000;

    /**
     * The server state shared with the running servers; every access here synchronizes on it.
     */
    final ServerState state;
    final ServerState.User me;
    /**
     * Ids of every user this instance created, the signed-in one included. close() deletes these
     * users and their gifts and coin records.
     */
    private final List<Long> added = new ArrayList<>();
    /**
     * Stays null until open() is called; close() checks for that.
     */
    private ActivityController<RankActivity> controller;
    RankActivity activity;

    /** Signs in a new account of the given user type (5: the conversation list shows the rank entry). */
    RankScreen(int type) throws Exception {
        AppStart.startServers();
        state = AppStart.api().state();
        synchronized (state) {
            // The nanoTime suffix keeps each new account distinct from those of earlier tests in
            // the same JVM.
            me = state.newUser(1, "rank-" + System.nanoTime());
            me.userName = "Tester";
            me.sex = 1;
            me.birthday = "19940101";
            me.country = "US";
            me.type = type;
            added.add(me.userId);
            // The token is issued only after all fields of the user are set, still under the lock.
            AppSettings.getInstance().setToken(state.newToken(me));
        }
        // Builds the user info as JSON from these keys and reads it back through Gson into a
        // UserDetail. Only these fields get values; any other field keeps its default.
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userId", me.userId);
        detail.put("userName", me.userName);
        detail.put("sex", me.sex);
        detail.put("country", me.country);
        detail.put("type", type);
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(new Gson().toJson(detail), UserDetail.class));
    }

    /** Adds a user (an anchor: type 2) to the server; close() removes it with its records. */
    ServerState.User addUser(String name, boolean anchor) {
        synchronized (state) {
            ServerState.User u = state.newUser(0, null);
            u.userName = name;
            // An anchor gets sex 2 and type 2, anyone else 1 and 1.
            u.sex = anchor ? 2 : 1;
            u.birthday = "19990101";
            u.country = "US";
            u.type = anchor ? 2 : 1;
            added.add(u.userId);
            return u;
        }
    }

    /** Records a gift sent the given number of days ago. */
    void gift(ServerState.User from, ServerState.User to, int diamond, int daysAgo) {
        synchronized (state) {
            ServerState.SentGift g = new ServerState.SentGift();
            g.from = from.userId;
            g.to = to.userId;
            g.giftId = "rank-test";
            g.diamond = diamond;
            // For example, daysAgo 7 gives now − 604,800,000 ms. daysAgo 0 stamps the gift with
            // the current time.
            g.ctime = System.currentTimeMillis() - daysAgo * DAY;
            state.sentGifts.add(g);
        }
    }

    /** Books call income (bizType 2) to an anchor, now. */
    void income(ServerState.User anchor, int coin) {
        synchronized (state) {
            // The record goes to the anchor, with the signed-in user as the other party; 2 is the
            // bizType for call income.
            state.addCoinRecord(anchor, me.userId, 2, coin);
        }
    }

    RankScreen open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), RankActivity.class));
    }

    /** Opens the rank screen by the intent a caller started. */
    RankScreen open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist once this returns.
        controller = Robolectric.buildActivity(RankActivity.class, intent).setup();
        activity = controller.get();
        return this;
    }

    void close() {
        // close() also works when open() was never called; only the server cleanup runs then.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        synchronized (state) {
            // A gift is dropped if either its sender or its receiver was added here. Coin records
            // are matched on their userId only.
            state.sentGifts.removeIf(g -> added.contains(g.from) || added.contains(g.to));
            state.coinRecords.removeIf(r -> added.contains(r.userId));
            for (long id : added) {
                state.users.remove(id);
            }
        }
        AppSettings.getInstance().setToken("");
    }

    /** Taps the top tab: 0 charmers, 1 heroes. */
    void top(int index) throws InterruptedException {
        android.view.ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        // Lets the tab's posted work and page change run before anything is read.
        idle();
    }

    /** Taps the daily (0) or weekly (1) tab of the page shown. */
    void period(int index) throws InterruptedException {
        ((android.view.ViewGroup) pager().getView().findViewById(R.id.tabLayout)).getChildAt(index).performClick();
        idle();
    }

    private RankPagerFragment pager() {
        // The current top page decides the pager fragment: item 0 wants charmers true, any other
        // item charmers false.
        int top = ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RankPagerFragment && f.getArguments().getBoolean("charmers") == (top == 0)) {
                return (RankPagerFragment) f;
            }
        }
        throw new AssertionError("no rank page " + top);
    }

    /** The list shown: the current daily or weekly page of the current top page. */
    RecyclerView list() {
        RankPagerFragment pager = pager();
        // Charmer lists are types 0 (daily) and 1 (weekly), hero lists 2 and 3. For example,
        // heroes on the weekly tab give 2 + 1 = 3.
        int type = (pager.getArguments().getBoolean("charmers") ? 0 : 2)
                + ((ViewPager) pager.getView().findViewById(R.id.viewPager)).getCurrentItem();
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof RankListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        throw new AssertionError("no rank list " + type);
    }

    /** The list's caption (the rank_heard header). */
    String caption() {
        // Reads the first laid-out child, so the header must be on screen at the top of the list.
        return ((TextView) list().getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /** "rank name score" of each data row laid out on screen, top down. */
    static List<String> shownRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            // Rows without tv_name, such as the header, are skipped.
            if (name != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_rank_num)).getText() + " " + name.getText()
                        + " " + ((TextView) row.findViewById(R.id.tv_money)).getText());
            }
        }
        return rows;
    }

    /** The rows the list holds (shown and scrolled off), as "rank name score". */
    static List<String> heldRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The adapter's data also includes rows that are not laid out, so this can hold more
        // entries than shownRows.
        for (RankResult.Entry e : ((com.zalnotix.live.ui.rank.adapter.RankAdapter) list.getAdapter()).getData()) {
            rows.add(e.getRank() + " " + e.getUserName() + " " + e.getScore());
        }
        return rows;
    }

    /** The bottom bar: "rank name score" of the signed-in user. */
    String mine() {
        // Two parents up from the list is the view that holds the bottom bar, so this depends on
        // that nesting in the layout.
        View bar = ((View) list().getParent().getParent()).findViewById(R.id.rl_bottom);
        return ((TextView) bar.findViewById(R.id.tv_rank_num)).getText() + " "
                + ((TextView) bar.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) bar.findViewById(R.id.tv_money)).getText();
    }

    static void idle() throws InterruptedException {
        // Five rounds that each advance the paused main looper by 20 ms (100 ms in all) and sleep
        // 5 ms, giving other threads time to post their results.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds (background requests included), at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Unlike idle(), this keeps going until the condition holds.
        com.zalnotix.live.Flow.waitUntil(condition);
    }
}
