/*
 * Two signed-in tests of the home screen's nearby and anchor plaza tabs, each building a
 * HomeScreen, seeding users in the server state, opening HomeActivity and checking what the real
 * lists show. The server state may hold other users, so expected counts and orders are read from
 * the state rather than fixed. tearDown closes the screen so the seeded users and token do not
 * carry into the next test.
 */
package com.zalnotix.live.ui.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.anchorplaza.AnchorPlazaFragment;
import com.zalnotix.live.ui.home.me.NearbyFragment;
import com.zalnotix.live.ui.hotanchor.ActiveListFragment;
import com.zalnotix.live.ui.hotanchor.HotAnchorFragment;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.zalnotix.live.ui.home.HomeScreen.row;
import static com.zalnotix.live.ui.home.HomeScreen.shownNames;
import static com.zalnotix.live.ui.home.HomeScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The nearby and anchor plaza tabs, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabsTest {
    /**
     * Set inside each test, since the constructor takes the country.
     */
    private HomeScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void nearbyShowsItsGridNearestFirst() throws Exception {
        screen = new HomeScreen("US");
        // The device location is set first so the neighbour can copy it and sit exactly at the
        // device's position.
        AppSettings.getInstance().setLongitude(-71.5f);
        AppSettings.getInstance().setLatitude(-33.7f);
        ServerState.User neighbour = screen.addUser("Neighbour", "US", false);
        neighbour.longitude = AppSettings.getInstance().getLongitude();
        neighbour.latitude = AppSettings.getInstance().getLatitude();
        // Counted before opening, so the expectation covers every other user the server holds, the
        // neighbour included.
        int others = screen.others().size();
        screen.open();
        screen.tab(1);

        RecyclerView grid = screen.fragment(NearbyFragment.class).getView().findViewById(R.id.recycler);
        // The adapter holds one item more than the users, with users capped at 20: 3 others give 4
        // items, 30 give 21.
        waitUntil(() -> grid.getAdapter().getItemCount() == Math.min(others, 20) + 1);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Neighbour", shownNames(grid).get(0));
        // Equal coordinates on both sides give a zero distance, shown with one decimal.
        assertEquals("0.0 km", ((TextView) row(grid, 0).findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void plazaShowsOnlineAnchorsOfTheChosenNationAndTheActiveList() throws Exception {
        screen = new HomeScreen("US");
        screen.addUser("Priya", "IN", true);
        screen.addUser("Layla", "EG", true);
        screen.addUser("Asleep", "IN", false);
        screen.open();
        screen.tab(2);

        AnchorPlazaFragment plaza = screen.fragment(AnchorPlazaFragment.class);
        RecyclerView nations = plaza.getView().findViewById(R.id.nation_list);
        RecyclerView anchors = screen.fragment(HotAnchorFragment.class).getView().findViewById(R.id.recycler);
        // GLOBAL, IN, ID, ARABIC, US
        row(nations, 1).performClick();
        assertEquals("IN", AppSettings.getInstance().getNationCode());
        // Priya is the only online IN user; Asleep shares the country but is offline and must not
        // appear.
        waitUntil(() -> shownNames(anchors).equals(Collections.singletonList("Priya")));

        row(nations, 3).performClick();
        // Row 3 must bring up Layla, an EG user, alone.
        waitUntil(() -> shownNames(anchors).equals(Collections.singletonList("Layla")));

        ((ViewGroup) plaza.getView().findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView active = screen.fragment(ActiveListFragment.class).getView().findViewById(R.id.recycler);
        // Read after the app has started, from the same state in the map's order, keeping online
        // type-2 users other than the signed-in one.
        List<String> online = new ArrayList<>();
        synchronized (screen.state) {
            for (ServerState.User u : screen.state.users.values()) {
                if (u != screen.me && u.online && u.type == 2) {
                    online.add(u.userName);
                }
            }
        }
        // The wait is on the adapter count, since fewer rows are laid out than there are items
        // once the list outgrows the screen.
        waitUntil(() -> active.getAdapter().getItemCount() == online.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < active.getChildCount(); i++) {
            shown.add(((TextView) active.getChildAt(i).findViewById(R.id.name_text)).getText().toString());
        }
        assertTrue(shown.size() > 0);
        // Only on-screen rows are read, so they are compared with the same-length head of the
        // server's list: the order must match from the top.
        assertEquals(online.subList(0, shown.size()), shown);

        // Away to the Me tab, which drops the plaza's view, and back: still two tabs and two pages.
        screen.tab(5);
        screen.tab(2);
        // Exactly two, not four: rebuilding the view must not add the tabs and pages again.
        assertEquals(2, ((ViewGroup) plaza.getView().findViewById(R.id.tab_layout)).getChildCount());
        assertEquals(2, ((ViewPager) plaza.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
