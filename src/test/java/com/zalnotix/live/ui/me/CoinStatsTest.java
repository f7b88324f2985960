/*
 * Checks the coin statistics screen reached from the Me tab. It seeds four coin records for a new
 * account, opens the Me tab, taps the coin row and follows the started intent into
 * CoinDateActivity. It then compares the total, legend and bill list with the seeded data, adds a
 * record and refreshes. The main looper is paused, so every check on loaded data goes through
 * waitUntil; tearDown destroys every screen MeSteps opened and clears the token.
 */
package com.zalnotix.live.ui.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnotix.live.R;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.me.activity.CoinDateActivity;
import com.zalnotix.live.ui.me.bean.WalletBill;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.List;

import static com.zalnotix.live.ui.me.MeSteps.text;
import static com.zalnotix.live.ui.me.MeSteps.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoinStatsTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /** The coin row opens the statistics: the total, one legend row per income type, and the bills, newest first. */
    @Test
    public void coinStatisticsShowTheServersBillsAndTotals() throws Exception {
        ServerState.User u = MeSteps.signIn("Ines", "19960310", 0, 0, 1, 5);
        // The four amounts sum to 40 + 25 + 10 - 5 = 70, the total expected on both screens.
        synchronized (MeSteps.state()) {
            MeSteps.state().addCoinRecord(u, 100001, 3, 40);
            MeSteps.state().addCoinRecord(u, 100002, 2, 25);
            MeSteps.state().addCoinRecord(u, 100001, 3, 10);
            MeSteps.state().addCoinRecord(u, 100004, 5, -5);
        }
        HomeActivity[] home = new HomeActivity[1];
        MeFragment me = MeSteps.openMeTab(home, "Ines");
        assertEquals("70", text(me.getView(), R.id.tv_coin_cont));
        me.getView().findViewById(R.id.rl_coin).performClick();
        CoinDateActivity coins = MeSteps.next(home[0], CoinDateActivity.class);
        View root = coins.getWindow().getDecorView();
        RecyclerView list = coins.findViewById(R.id.recycler_view);
        // The total's view is checked for existence first, as text() would throw on a view that
        // isn't there yet.
        waitUntil(() -> coins.findViewById(R.id.tv_total) != null && "70".equals(text(root, R.id.tv_total))
                && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 4);

        ViewGroup legend = coins.findViewById(R.id.legend_container);
        // Two rows: the records of type 2 sum to 25 and those of type 3 to 10 + 40 = 50, while the
        // -5 record of type 5 gets no row.
        assertEquals(2, legend.getChildCount());
        assertEquals(coins.getString(R.string.biz_type_video) + " :", text(legend.getChildAt(0), R.id.tv_head_title));
        assertEquals("25", text(legend.getChildAt(0), R.id.tv_head_coin));
        assertEquals(coins.getString(R.string.biz_type_gift) + " :", text(legend.getChildAt(1), R.id.tv_head_title));
        assertEquals("50", text(legend.getChildAt(1), R.id.tv_head_coin));
        List<WalletBill> bills = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Newest first: index 0 is the last record added (5, -5) and index 3 the first (3, 40).
        assertEquals(5, bills.get(0).getBizType());
        assertEquals(2, bills.get(0).getIntoutType());
        assertEquals(40, bills.get(3).getDiamond());
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 is expected to show the newest bill, the -5, as "- 5".
        assertEquals("- 5", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_coin));

        // Pull to refresh reloads the header: the legend keeps one row per type.
        synchronized (MeSteps.state()) {
            MeSteps.state().addCoinRecord(u, 100002, 4, 30);
        }
        pullToRefresh(coins.findViewById(R.id.refresh_layout));
        // After the extra 30 the total is 70 + 30 = 100 with five bills; three legend rows mean
        // the old rows were replaced, not added to, which would give five.
        waitUntil(() -> "100".equals(text(root, R.id.tv_total)) && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 5);
        assertEquals(3, legend.getChildCount());
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Calls the screen's own refresh listener through the private field instead of a swipe;
        // getDeclaredField throws NoSuchFieldException if SwipeRefreshLayout names the field
        // otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
