/*
 * Exercises the profile's menu against the API and IM servers. openMenu taps the settings icon and
 * waits for BlacklistDialog, and openReport continues to ReportSelectDialog once the menu has
 * closed. One test files a report for each fixed reason, then one with free text through
 * ReportDetailsActivity. The other blocks MARA, checks that nothing reaches her peer connection,
 * unblocks and checks delivery again, reading results from the server's state.
 */
package com.zalnotix.live.ui.details;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.MessageBuilder;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.dialog.BlacklistDialog;
import com.zalnotix.live.ui.details.dialog.ReportSelectDialog;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static com.zalnotix.live.ui.details.DetailsScreenTest.MARA;
import static com.zalnotix.live.ui.details.DetailsSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's "more" menu: report with each reason (and "other" on its own screen), block and unblock. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportBlockTest {

    private ServerState.User me;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        me = DetailsSteps.signIn("Ann", 100, 1);
    }

    @After
    public void tearDown() {
        IMClient.getInstance().logout();
        // Clears the IM client's blocked list so a block left by one test cannot silence messages
        // in the next.
        IMClient.getInstance().setBlockedUids(null);
        AppSettings.getInstance().setToken("");
    }

    private static BlacklistDialog openMenu(DetailsActivity details) throws Exception {
        details.findViewById(R.id.img_setting).performClick();
        return DetailsSteps.dialog(details.getSupportFragmentManager(), BlacklistDialog.class);
    }

    private static ReportSelectDialog openReport(DetailsActivity details) throws Exception {
        openMenu(details).getView().findViewById(R.id.tv_report).performClick();
        FragmentManager fm = details.getSupportFragmentManager();
        // Waits for the menu to close before looking up the report dialog in the same fragment
        // manager.
        waitUntil(() -> fm.findFragmentByTag("BlacklistDialog") == null);
        return DetailsSteps.dialog(fm, ReportSelectDialog.class);
    }

    private List<ServerState.Report> myReports() {
        // Reports filed by this account, in the order the server recorded them, which the reason
        // loop relies on when it indexes them.
        return AppStart.api().state().reports.stream().filter(r -> r.from == me.userId).collect(Collectors.toList());
    }

    @Test
    public void reportWithEachReasonAndWithOtherThroughTheReportScreen() throws Exception {
        DetailsActivity details = DetailsScreenTest.openDetails();
        FragmentManager fm = details.getSupportFragmentManager();
        // The index into this array is the expected reportType: pornography 0, violence 1,
        // advertising 2, underage 3.
        int[] reasons = {R.id.tv_pornography, R.id.tv_violence, R.id.tv_advertising, R.id.tv_underage};
        for (int type = 0; type < reasons.length; type++) {
            // The dialog closes after each pick, so every round opens the menu and the report
            // dialog again.
            openReport(details).getView().findViewById(reasons[type]).performClick();
            // An effectively final copy for the lambda; at type 2, for example, the wait needs 3
            // reports, then reads the third and expects reportType 2 with no description.
            int count = type + 1;
            waitUntil(() -> myReports().size() == count && fm.findFragmentByTag("ReportSelectDialog") == null);
            ServerState.Report report = myReports().get(type);
            assertEquals(MARA, report.userId);
            assertEquals(type, report.reportType);
            assertNull(report.description);
        }

        openReport(details).getView().findViewById(R.id.tv_other).performClick();
        // Other starts ReportDetailsActivity for free text instead of closing with a fixed reason.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ReportDetailsActivity screen = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit)).setText("Asks for money");
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting must both file the fifth report and finish the screen; that report carries
        // reportType 4 and the typed text.
        waitUntil(() -> myReports().size() == 5 && screen.isFinishing());
        assertEquals(4, myReports().get(4).reportType);
        assertEquals("Asks for money", myReports().get(4).description);
    }

    @Test
    public void blockThenUnblock() throws Exception {
        ServerState.User maraUser = AppStart.api().state().users.get(MARA);
        // MARA's side of the IM is connected first, so any message that got through while blocked
        // would be received.
        try (DetailsSteps.Peer mara = new DetailsSteps.Peer(MARA, DetailsSteps.token(maraUser))) {
            DetailsActivity details = DetailsScreenTest.openDetails();
            FragmentManager fm = details.getSupportFragmentManager();
            ChatUser maraChat = new ChatUser();
            maraChat.setUid(MARA);

            TextView block = openMenu(details).getView().findViewById(R.id.tv_pull_black);
            // The menu's label follows the block state: Block before, Unblock after.
            assertEquals("Block", block.getText().toString());
            block.performClick();
            // Blocking must reach both the server's record and the IM client's own list.
            waitUntil(() -> me.blocked.contains(MARA) && fm.findFragmentByTag("BlacklistDialog") == null);
            assertTrue(IMClient.getInstance().isBlocked(MARA));

            // Saying hi from the profile and a plain text both stay on this side.
            details.findViewById(R.id.cl_hi).performClick();
            MessageManager.getInstance().sendMessage(MessageBuilder.forConversation(MARA).text("hello").build(), maraChat);
            // Absence cannot be waited for, so this allows a fixed window of 50 rounds, each 20 ms
            // of looper time plus 10 ms of real sleep, for either message to arrive.
            for (int i = 0; i < 50; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertTrue(mara.messages().isEmpty());

            TextView unblock = openMenu(details).getView().findViewById(R.id.tv_pull_black);
            assertEquals("Unblock", unblock.getText().toString());
            unblock.performClick();
            waitUntil(() -> !me.blocked.contains(MARA) && fm.findFragmentByTag("BlacklistDialog") == null);
            assertFalse(IMClient.getInstance().isBlocked(MARA));

            // Once unblocked, the same kind of send must arrive, showing that the earlier empty
            // result came from the block.
            MessageManager.getInstance().sendMessage(MessageBuilder.forConversation(MARA).text("hello again").build(), maraChat);
            waitUntil(() -> {
                try {
                    return mara.messages().stream().anyMatch(m -> m.getFromUin() == me.userId && "hello again".equals(m.getContent()));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }
}
