/*
 * Tests the voice intro: from the Me tab into RecordActivity, through the microphone permission, a
 * recording of at least four seconds, playback and upload. Each test writes its own bytes to the
 * file the recorder uses and registers a 4000 ms duration for it with ShadowMediaPlayer before
 * anything plays it. The recorded time is read from the wave view's text, and the server's user
 * and file store show what was uploaded. tearDown destroys every opened screen.
 */
package com.zalnotix.live.ui.me;

import android.Manifest;
import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.me.record.RecordActivity;
import com.zalnotix.live.ui.me.record.audio.AudioRecorder;
import com.zalnotix.live.ui.me.record.player.RecordPlayer;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.zalnotix.live.ui.me.MeSteps.read;
import static com.zalnotix.live.ui.me.MeSteps.text;
import static com.zalnotix.live.ui.me.MeSteps.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceIntroTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /**
     * Record (after the microphone permission), play, send: the clip reaches the server as the voice intro and the
     * Me tab plays it. Robolectric's MediaRecorder writes no audio, so the test puts the bytes the microphone would
     * have given in the recorder's output file.
     */
    @Test
    public void recordPlayAndUploadAVoiceIntro() throws Exception {
        ServerState.User u = MeSteps.signIn("Ines", "19960310", 0, 0, 0, 1);
        HomeActivity[] home = new HomeActivity[1];
        MeFragment me = MeSteps.openMeTab(home, "Ines");
        View meView = me.getView();
        // Hidden while no clip exists, so the later VISIBLE check shows the upload changed it.
        assertEquals(View.GONE, meView.findViewById(R.id.ll_voice).getVisibility());
        RecordActivity record = startRecording(me, home[0]);
        File clip = new File(SocialApplication.getAppContext().getExternalCacheDir(), "user_record.amr");
        // 6 header characters plus 200 × 5 make 1006 bytes; ISO-8859-1 keeps one byte per
        // character, so the uploaded blob can be compared byte for byte.
        byte[] audio = ("#!AMR\n" + "voice".repeat(200)).getBytes(StandardCharsets.ISO_8859_1);
        Files.write(clip.toPath(), audio);
        // The shadow MediaPlayer needs media info for a path before it can play it: 4000 ms
        // duration, 0 preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        recordFourSecondsAndStop(record);

        // Play it back.
        record.findViewById(R.id.img_record_btn).performClick();
        waitUntil(() -> RecordPlayer.getInstance().isPlaying());
        // The progress view shows while the clip plays.
        assertEquals(View.VISIBLE, record.findViewById(R.id.fg_progress).getVisibility());

        // Send: uploaded, set as the voice intro, screen closed.
        record.findViewById(R.id.rl_send).performClick();
        waitUntil(() -> read(() -> u.voiceUrl) != null && record.isFinishing());
        String url = read(() -> u.voiceUrl);
        // The file key is the URL's last path segment: for a URL ending in /abc it is abc.
        ServerState.Blob blob = read(() -> MeSteps.state().files.get(url.substring(url.lastIndexOf('/') + 1)));
        // The stored bytes must equal the 1006 written, so the clip was uploaded unchanged.
        assertArrayEquals(audio, blob.bytes);

        // The Me tab shows the clip and plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        waitUntil(() -> meView.findViewById(R.id.ll_voice).getVisibility() == View.VISIBLE);
        meView.findViewById(R.id.ll_voice).performClick();
        waitUntil(() -> RecordPlayer.getInstance().isPlaying());
        // The 4000 ms duration is shown as 4''.
        assertEquals("4''", text(meView, R.id.tv_voice_time));
        assertEquals(View.VISIBLE, meView.findViewById(R.id.svg_voice).getVisibility());
        assertTrue(clip.getPath().endsWith("user_record.amr"));
    }

    /** A 4 s clip played back and stopped after a second is sent all the same: its length was checked when recorded. */
    @Test
    public void sendAfterPlaybackStoppedEarlyUploadsTheClip() throws Exception {
        ServerState.User u = MeSteps.signIn("Jana", "19960310", 0, 0, 0, 1);
        HomeActivity[] home = new HomeActivity[1];
        RecordActivity record = startRecording(MeSteps.openMeTab(home, "Jana"), home[0]);
        File clip = new File(SocialApplication.getAppContext().getExternalCacheDir(), "user_record.amr");
        Files.write(clip.toPath(), ("#!AMR\n" + "voice".repeat(200)).getBytes(StandardCharsets.ISO_8859_1));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        recordFourSecondsAndStop(record);

        record.findViewById(R.id.img_record_btn).performClick();
        // Stopped once at least a second has played, well before the clip's 4 s end.
        waitUntil(() -> RecordPlayer.getInstance().isPlaying() && recordedSeconds(record) >= 1);
        record.findViewById(R.id.img_record_btn).performClick();
        // Sent right after the stop with no wait, so a shorter played time must not keep the clip
        // from going out.
        record.findViewById(R.id.rl_send).performClick();
        waitUntil(() -> read(() -> u.voiceUrl) != null && record.isFinishing());
    }

    /** Closing the screen while recording lets the microphone go. */
    @Test
    public void closingWhileRecordingStopsTheRecorder() throws Exception {
        MeSteps.signIn("Kira", "19960310", 0, 0, 0, 1);
        HomeActivity[] home = new HomeActivity[1];
        RecordActivity record = startRecording(MeSteps.openMeTab(home, "Kira"), home[0]);
        // The recorder field is private and read by reflection; it is non-null while recording.
        Field recorder = AudioRecorder.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        assertNotNull(recorder.get(AudioRecorder.getInstance()));
        // Tapping the empty area closes the screen, and the recorder must be released at once, as
        // no wait follows.
        record.findViewById(R.id.audio_empty_layout).performClick();
        assertNull(recorder.get(AudioRecorder.getInstance()));
    }

    /** Opens the record screen from the Me tab; the first tap asks for the microphone, and granting it starts the recording. */
    private static RecordActivity startRecording(MeFragment me, HomeActivity home) throws Exception {
        me.getView().findViewById(R.id.img_record_icon).performClick();
        RecordActivity record = MeSteps.next(home, RecordActivity.class);
        record.findViewById(R.id.img_record_btn).performClick();
        // The first tap must only ask for the permission, not start recording.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(record).getLastRequestedPermission().requestedPermissions[0]);
        // Does what the system dialog would: grants the permission on the shadow application, then
        // delivers the result, where 0 is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        record.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        return record;
    }

    /** Longer than 3 s (the recorder's one-second ticks), then stop. */
    private static void recordFourSecondsAndStop(RecordActivity record) throws Exception {
        // The bottom buttons are hidden while recording, so both conditions together mean
        // recording is on and past 4 s.
        waitUntil(() -> record.findViewById(R.id.ll_bottom_btn).getVisibility() != View.VISIBLE && recordedSeconds(record) >= 4);
        record.findViewById(R.id.img_record_btn).performClick();
        // Stopping brings the bottom buttons back.
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_bottom_btn).getVisibility());
    }

    private static int recordedSeconds(RecordActivity record) {
        String text = ((com.zalnotix.live.ui.me.record.view.LineWaveVoiceView) record.findViewById(R.id.horvoiceview)).getText().trim();
        // For " 4'' " the text trims to 4'', loses the two quote marks and parses as 4; an empty
        // text counts as 0 and any other text throws NumberFormatException.
        return text.isEmpty() ? 0 : Integer.parseInt(text.replace("''", "").trim());
    }
}
