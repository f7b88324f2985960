/*
 * Drives the home feed tab through HomeScreen, which sets up the signed-in account, adds users to
 * the server state and opens the activity. Each test reads the feed's RecyclerView from
 * HomeFeedFragment and polls it while the server answers. The tests check paging, the country
 * switch, likes and say-hi against the server's records. tearDown closes the screen each test
 * opened.
 */
package com.zalnotix.live.ui.home;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ui.home.me.HomeFeedFragment;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

import static com.zalnotix.live.ui.home.HomeScreen.row;
import static com.zalnotix.live.ui.home.HomeScreen.shownNames;
import static com.zalnotix.live.ui.home.HomeScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home feed tab, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFeedTest {
    private HomeScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    private RecyclerView feed() {
        return screen.fragment(HomeFeedFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** The feed's rows plus its load-more footer. */
    private int items() {
        // Zero until the adapter is set, so waits started before the first load just keep polling.
        return feed().getAdapter() == null ? 0 : feed().getAdapter().getItemCount();
    }

    @Test
    public void feedShowsServerUsersPageByPageAndLoadsMoreOnScroll() throws Exception {
        screen = new HomeScreen("US");
        for (int i = 1; i <= 25; i++) {
            // 25 extra users, more than the first page of 20 can hold.
            screen.addUser(String.format("Feed%02d", i), "DE", false);
        }
        List<String> users = screen.others();
        screen.open();

        // The first page is 20 rows plus the footer: 21 items.
        waitUntil(() -> items() == 20 + 1);
        List<String> shown = shownNames(feed());
        assertFalse(shown.isEmpty());
        // The rows shown so far must be the first entries of others(), in the same order.
        assertEquals(users.subList(0, shown.size()), shown);

        while (items() < users.size() + 1) {
            int before = items();
            // Reaching the footer at before - 1 is what makes the feed ask for the next page; the
            // loop ends once every user plus the footer is loaded.
            row(feed(), before - 1);
            waitUntil(() -> items() > before);
        }
        assertEquals(users.size() + 1, items());
        int last = users.size() - 1;
        // The name field holds the user's name followed by a comma and more text, so only the part
        // before the first comma is compared.
        assertEquals(users.get(last), ((TextView) row(feed(), last).findViewById(R.id.tv_name)).getText().toString().split(",")[0]);
    }

    @Test
    public void switchingTheCountryReloadsTheFeed() throws Exception {
        screen = new HomeScreen("US");
        screen.addUser("Kenji", "JP", false);
        screen.open();
        waitUntil(() -> items() > 1);

        HomeFeedFragment feedFragment = screen.fragment(HomeFeedFragment.class);
        feedFragment.getView().findViewById(R.id.img_location).performClick();
        waitUntil(() -> feedFragment.getChildFragmentManager().findFragmentByTag("SwitchDialog") != null);
        DialogFragment dialog = (DialogFragment) feedFragment.getChildFragmentManager().findFragmentByTag("SwitchDialog");
        int japan = -1;
        // JP's index is looked up in the server's country list under its lock; the tap below
        // relies on the dialog listing countries in that order.
        synchronized (screen.state) {
            for (int i = 0; i < screen.state.countries.size(); i++) {
                if ("JP".equals(screen.state.countries.get(i).code)) {
                    japan = i;
                }
            }
        }
        RecyclerView countries = dialog.getView().findViewById(R.id.recycler_view);
        // Waits for the whole list, so that the row at JP's index exists.
        waitUntil(() -> countries.getAdapter().getItemCount() == screen.state.countries.size());
        row(countries, japan).performClick();

        // After the switch, the feed must show exactly Yuki and then Kenji, and the dialog must
        // have closed.
        waitUntil(() -> shownNames(feed()).equals(Arrays.asList("Yuki", "Kenji")));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void likingAndUnlikingChangesTheServerAndTheRow() throws Exception {
        screen = new HomeScreen("US");
        screen.open();
        waitUntil(() -> items() > 1);
        String name = screen.others().get(0);
        long userId = userId(name);

        ImageView like = row(feed(), 0).findViewById(R.id.img_like);
        // The icon is identified by the drawable resource it was created from: home_like_n when
        // not liked, home_like_s when liked.
        assertEquals(R.drawable.home_like_n, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        waitUntil(() -> liked(userId));
        waitUntil(() -> likeIcon(0) == R.drawable.home_like_s);

        // The row is fetched again, because rebinding may have replaced its views.
        row(feed(), 0).findViewById(R.id.img_like).performClick();
        waitUntil(() -> !liked(userId));
        waitUntil(() -> likeIcon(0) == R.drawable.home_like_n);
    }

    @Test
    public void sayingHiMarksTheRow() throws Exception {
        screen = new HomeScreen("US");
        screen.open();
        waitUntil(() -> items() > 1);
        TextView hi = row(feed(), 0).findViewById(R.id.tv_hi);
        assertEquals(screen.activity.getString(R.string.home_say_hi), hi.getText().toString());

        hi.performClick();
        // The holder at position 0 is read afresh on each poll; only the tapped row changes, and
        // row 1 still offers to say hi.
        waitUntil(() -> screen.activity.getString(R.string.home_chat).equals(
                ((TextView) feed().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hi)).getText().toString()));
        assertEquals(screen.activity.getString(R.string.home_say_hi), ((TextView) row(feed(), 1).findViewById(R.id.tv_hi)).getText().toString());
    }

    private int likeIcon(int position) {
        RecyclerView.ViewHolder holder = feed().findViewHolderForAdapterPosition(position);
        // Returns 0 while no holder is bound at that position; 0 matches neither drawable, so the
        // wait keeps polling.
        return holder == null ? 0 : shadowOf(((ImageView) holder.itemView.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    private long userId(String name) {
        synchronized (screen.state) {
            for (ServerState.User u : screen.state.users.values()) {
                if (name.equals(u.userName)) {
                    return u.userId;
                }
            }
        }
        // Fails the test, naming the user, when no server record has that name.
        throw new AssertionError(name);
    }

    private boolean liked(long userId) {
        synchronized (screen.state) {
            // Read under the state's monitor, like the other state reads in these tests.
            return screen.me.likes.contains(userId);
        }
    }
}
