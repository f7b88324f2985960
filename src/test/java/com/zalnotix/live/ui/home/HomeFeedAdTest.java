/*
 * Checks that, for a signed-in user with ads on, the home feed wraps its list in AdAdapter and
 * places native ad rows among the user rows. AdSteps signs in and supplies the server state and
 * the home screen, and closeAll releases them after each test.
 */
package com.zalnotix.live.ui.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ads.AdSteps;
import com.zalnotix.live.ads.adapter.AdAdapter;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.HomeFeedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ads.AdSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFeedAdTest {

    @After
    public void tearDown() throws Exception {
        AdSteps.closeAll();
    }

    /** With ads on (not VIP) the feed shows a native ad row after every five user rows. */
    @Test
    public void feedShowsNativeAdRowsWhenAdsAreOn() throws Exception {
        AdSteps.signIn(0, 0);
        // Users are added under the state's lock; twelve are enough for two ad slots.
        synchronized (AdSteps.state()) {
            for (int i = 0; i < 12; i++) {
                AdSteps.state().newUser(0, null).userName = "FeedAd" + i;
            }
        }
        HomeActivity home = AdSteps.home();
        RecyclerView feed = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFeedFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        // Waits until AdAdapter is in place and its count exceeds 12, meaning ad rows have been
        // inserted.
        waitUntil(() -> feed.getAdapter() instanceof AdAdapter && feed.getAdapter().getItemCount() > 12);

        // Five user rows at positions 0 to 4, the ad at 5, five more at 6 to 10, and the next ad
        // at 11.
        assertEquals("Ad", ((TextView) HomeScreen.row(feed, 5)).getText().toString());
        assertEquals("Ad", ((TextView) HomeScreen.row(feed, 11)).getText().toString());
        // The row that AdAdapter maps index 5 to must be a user row, one with a tv_name.
        assertNotNull(HomeScreen.row(feed, ((AdAdapter) feed.getAdapter()).getAdjustedPosition(5)).findViewById(R.id.tv_name));
    }
}
