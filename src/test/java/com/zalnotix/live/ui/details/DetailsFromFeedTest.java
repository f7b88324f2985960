/*
 * Checks that a profile reached by tapping a row in the home feed shows the same about text, tags
 * and photos as one opened directly. openFromFeed drives the home screen to the profile, then
 * hands off to DetailsScreenTest's openStarted and assertPhotosAndTags, so both routes share one
 * set of checks.
 */
package com.zalnotix.live.ui.details;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static com.zalnotix.live.ui.details.DetailsSteps.findAll;
import static com.zalnotix.live.ui.details.DetailsSteps.layout;
import static com.zalnotix.live.ui.details.DetailsSteps.texts;
import static com.zalnotix.live.ui.details.DetailsSteps.waitUntil;

/** A user's profile opened from the home feed: photos (and the photo view) and tags. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DetailsFromFeedTest {

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        // Signs in a fresh account with 100 diamonds and membership 1, so the feed is fetched as
        // that user.
        DetailsSteps.signIn("Ann", 100, 1);
    }

    @After
    public void tearDown() {
        // Logging out and clearing the stored token makes the next test start signed out.
        IMClient.getInstance().logout();
        AppSettings.getInstance().setToken("");
    }

    /** Taps Mara's row in the home feed and opens the profile it starts; waits until the details are shown. */
    static DetailsActivity openFromFeed() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // A one-element array lets the polling lambda pass the found row back out.
        View[] row = {null};
        waitUntil(() -> {
            // The layout is redone on every poll, because the feed's rows only exist once the list
            // is measured after its data has arrived.
            layout(home.getWindow().getDecorView());
            List<View> rows = findAll(home.getWindow().getDecorView(), v -> v.getParent() instanceof RecyclerView
                    && texts(v).stream().anyMatch(t -> t.startsWith("Mara")));
            row[0] = rows.isEmpty() ? null : rows.get(0);
            return row[0] != null;
        });
        row[0].performClick();
        // The row's tap starts DetailsActivity through the application, and openStarted picks up
        // that intent and builds the activity from it.
        return DetailsScreenTest.openStarted();
    }

    @Test
    public void profileFromTheFeedShowsPhotosAndTags() throws Exception {
        DetailsActivity details = openFromFeed();
        DetailsScreenTest.assertPhotosAndTags(details);
    }
}
