/*
 * Checks the rank screen through RankScreen, which seeds the server with users, gifts and incomes
 * before open shows it. The first test switches between the received and given lists (top) and
 * today or the last 7 days (period), comparing the shown rows, the caption and the signed-in
 * user's own line. The second seeds 25 ranked users and scrolls to the end so the screen loads the
 * next page. Each row reads as rank, name and amount.
 */
package com.zalnotix.live.ui.rank;

import android.support.v7.widget.RecyclerView;

import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalnotix.live.ui.rank.RankScreen.heldRows;
import static com.zalnotix.live.ui.rank.RankScreen.shownRows;
import static com.zalnotix.live.ui.rank.RankScreen.waitUntil;
import static org.junit.Assert.assertEquals;

/** The rank screen's four lists and their paging, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankListsTest {
    /**
     * Created inside each test, because the seeded users differ; tearDown closes it.
     */
    private RankScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    /** The first rows of a list once they are on screen. */
    private static List<String> top(RecyclerView list, int n) throws InterruptedException {
        // Waits until at least n rows are laid out, then returns the first n; a list with fewer
        // rows never satisfies the wait.
        waitUntil(() -> shownRows(list).size() >= n);
        return shownRows(list).subList(0, n);
    }

    @Test
    public void switchesAmongTheFourListsEachInTheServersOrder() throws Exception {
        screen = new RankScreen(1);
        ServerState.User amy = screen.addUser("Amy", true);
        ServerState.User bea = screen.addUser("Bea", true);
        ServerState.User carl = screen.addUser("Carl", false);
        ServerState.User dan = screen.addUser("Dan", false);
        // Today: Carl gives Amy 700000 and Bea 300000; Bea earns 500000 by calls.
        screen.gift(carl, amy, 700000, 0);
        screen.gift(carl, bea, 300000, 0);
        screen.income(bea, 500000);
        // Two days ago: Dan gives Amy 2000000, and the signed-in user gives Bea 1500000.
        screen.gift(dan, amy, 2000000, 2);
        screen.gift(screen.me, bea, 1500000, 2);
        screen.open();

        RecyclerView list = screen.list();
        assertEquals(Arrays.asList("1 Bea 800000", "2 Amy 700000"), top(list, 2));
        assertEquals("Diamonds received today", screen.caption());
        // The signed-in user, Tester, has no rank in today's received list, so the own line shows
        // a dash and 0.
        assertEquals("- Tester 0", screen.mine());

        screen.period(1);
        list = screen.list();
        assertEquals(Arrays.asList("1 Amy 2700000", "2 Bea 2300000"), top(list, 2));
        assertEquals("Diamonds received in the last 7 days", screen.caption());

        screen.top(1);
        list = screen.list();
        // Given today: only Carl gave, 700000 + 300000 = 1000000.
        assertEquals(Arrays.asList("1 Carl 1000000"), top(list, 1));
        assertEquals("Diamonds given today", screen.caption());
        assertEquals("- Tester 0", screen.mine());

        screen.period(1);
        list = screen.list();
        // Given over 7 days: Dan 2000000, Tester 1500000, Carl 1000000, so Tester's own line now
        // shows rank 2.
        assertEquals(Arrays.asList("1 Dan 2000000", "2 Tester 1500000", "3 Carl 1000000"), top(list, 3));
        assertEquals("Diamonds given in the last 7 days", screen.caption());
        assertEquals("2 Tester 1500000", screen.mine());

        // Switching back to received and today must show the first ordering again.
        screen.top(0);
        screen.period(0);
        assertEquals(Arrays.asList("1 Bea 800000", "2 Amy 700000"), top(screen.list(), 2));
    }

    @Test
    public void loadsTheNextPageWhenScrolledToTheEnd() throws Exception {
        screen = new RankScreen(1);
        List<String> expected = new ArrayList<>();
        // Amounts fall by 1000 per user, from 9999000 for Anchor01 to 9975000 for Anchor25, so
        // rank i is user i and the expected strings can carry the rank.
        for (int i = 1; i <= 25; i++) {
            ServerState.User anchor = screen.addUser(String.format("Anchor%02d", i), true);
            screen.income(anchor, 10000000 - i * 1000);
            expected.add(i + " " + anchor.userName + " " + (10000000 - i * 1000));
        }
        screen.open();

        RecyclerView list = screen.list();
        // The first page holds exactly 20 rows, and the laid-out rows must be a prefix of them.
        waitUntil(() -> heldRows(list).size() == 20);
        assertEquals(expected.subList(0, 20), heldRows(list));
        assertEquals(expected.subList(0, shownRows(list).size()), shownRows(list));

        // Scrolling to the last held row must make the screen fetch the next page, after which the
        // five remaining users follow in order.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> heldRows(list).size() > 20);
        assertEquals(expected, heldRows(list).subList(0, 25));
        // After scrolling to position 25 and idling, the 25th user must be among the laid-out
        // rows.
        list.scrollToPosition(25);
        RankScreen.idle();
        List<String> shown = shownRows(list);
        assertEquals(true, shown.contains(expected.get(24)));
    }
}
