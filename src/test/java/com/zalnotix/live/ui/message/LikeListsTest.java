package com.zalnotix.live.ui.message;

import android.support.v7.widget.RecyclerView;

import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static com.zalnotix.live.ui.message.ChatScreens.account;
import static com.zalnotix.live.ui.message.ChatScreens.next;
import static com.zalnotix.live.ui.message.ChatScreens.rows;
import static com.zalnotix.live.ui.message.ChatScreens.signIn;
import static com.zalnotix.live.ui.message.ChatScreens.waitUntil;

/** The liked-me and viewed-me lists of a VIP account, filled by the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LikeListsTest {
    private ServerState.User me;
    private ServerState.User liker;
    private ServerState.User visitor;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        me = account("Ann", 1, 0);
        liker = account("Lia", 0, 0);
        visitor = account("Vic", 0, 0);
        synchronized (AppStart.api().state()) {
            liker.likes.add(me.userId);
            me.visitors.add(visitor.userId);
        }
        signIn(me);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void likedMeListShowsTheLikers() throws Exception {
        home.findViewById(R.id.cl_message).performClick();
        RecyclerView likes = home.findViewById(R.id.like_strip);
        // With one liker, the strip must show two attached rows before the first row is tapped.
        waitUntil(() -> rows(home, likes).size() == 2);
        likes.getChildAt(0).performClick();
        FollowMeActivity list = next(home, FollowMeActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The list screen must show a row whose only visible text is "Lia,".
        waitUntil(() -> rows(list, rows).contains(List.of("Lia,")));
    }

    @Test
    public void viewedMeListShowsTheVisitors() throws Exception {
        home.findViewById(R.id.cl_message).performClick();
        RecyclerView visitors = home.findViewById(R.id.see_strip);
        // With one visitor, the strip must show a single row.
        waitUntil(() -> rows(home, visitors).size() == 1);
        visitors.getChildAt(0).performClick();
        SeeMeActivity list = next(home, SeeMeActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The visitor row's only visible text must be "Vic, 0".
        waitUntil(() -> rows(list, rows).contains(List.of("Vic, 0")));
    }
}
