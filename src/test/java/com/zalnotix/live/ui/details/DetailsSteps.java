/*
 * Shared helpers for the details and gift tests. signIn creates an account through the app's flow
 * and then logs the IM client in, and waitUntil passes bounded polling of the main looper on.
 * findAll, texts and layout walk and lay out view trees, and dialog waits for a tagged fragment.
 * Peer opens a second IM connection as another user over a raw socket, with a reader thread
 * filling a shared list that messages reads.
 */
package com.zalnotix.live.ui.details;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.model.ChatUser;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.imserver.ImServer;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.stubserver.ServerState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the details tests: sign-in, bounded waits, finding views, and the other account's IM socket. */
final class DetailsSteps {

    private DetailsSteps() {
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 10 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        com.zalnotix.live.Flow.waitUntil(condition);
    }

    /**
     * A new account of the API server with the given diamonds and membership: its token and user info
     * (read through the app's own call) go into AppSettings, and it logs into the IM.
     */
    static ServerState.User signIn(String name, int diamond, int membership) throws Exception {
        // The sign-in flow leaves the account's token in AppSettings; reading it back lets the IM
        // session use that same token.
        ServerState.User me = com.zalnotix.live.Flow.signIn(name, diamond, membership);
        String token = AppSettings.getInstance().getToken();
        ChatUser user = new ChatUser();
        user.setUid(me.userId);
        user.setNickname(name);
        user.setSessionId(token);
        // A one-element array, so the anonymous callback can set the flag the wait reads.
        boolean[] connected = {false};
        IMClient.getInstance().login(user, null, new ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onFailed(int code, String info) {
            }
        });
        // onFailed leaves the flag false, so a refused login shows up as this wait running out its
        // bound.
        waitUntil(() -> connected[0]);
        return me;
    }

    static String token(ServerState.User user) {
        ServerState state = AppStart.api().state();
        // Minting a token changes the server's state, so it is done under the state's monitor, the
        // same lock the tests take when reading it.
        synchronized (state) {
            return state.newToken(user);
        }
    }

    static List<View> findAll(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        // Pre-order and depth-first: the root is tested before its children, so a matching
        // ViewGroup holding two matching TextViews yields the group first, then the two texts.
        if (test.test(root)) {
            found.add(root);
        }
        // A plain View has no children and ends the recursion.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : findAll(root, v -> v instanceof TextView)) {
            // String.valueOf turns a null text into the string "null" instead of failing.
            texts.add(String.valueOf(((TextView) v).getText()));
        }
        return texts;
    }

    /** Lays the screen out at 480x800 so lists and pagers make their rows. */
    static void layout(View root) {
        // Measuring with EXACTLY specs must come before layout; callers repeat both on each poll
        // so that rows bound after new data get created.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The dialog shown under its class name, once its view is there. */
    static <T extends DialogFragment> T dialog(FragmentManager fm, Class<T> type) throws InterruptedException {
        // Also waits for the view, because callers reach into getView() straight away; the tag is
        // the dialog class's simple name.
        waitUntil(() -> fm.findFragmentByTag(type.getSimpleName()) != null && fm.findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(fm.findFragmentByTag(type.getSimpleName()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The other account on the IM: a plain socket client of the stand-in IM server that collects what is pushed to it. */
    static final class Peer implements AutoCloseable {
        /**
         * The reader thread appends to this while the test thread iterates over it in messages,
         * hence a copy-on-write list.
         */
        private final List<PbFrame.Frame> received = new CopyOnWriteArrayList<>();
        private final Socket socket;

        Peer(long uid, String token) throws Exception {
            socket = new Socket("127.0.0.1", ImServer.port());
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            // The reader starts before the handshake is sent, so the reply cannot be missed. It
            // stops when the stream ends (parseDelimitedFrom returns null) or the socket is closed
            // (IOException).
            Thread reader = new Thread(() -> {
                try {
                    PbFrame.Frame frame;
                    while ((frame = PbFrame.Frame.parseDelimitedFrom(in)) != null) {
                        received.add(frame);
                    }
                } catch (IOException ignored) {
                }
            });
            // As a daemon, the reader does not keep the JVM alive if close is never reached.
            reader.setDaemon(true);
            reader.start();
            // The handshake frame, cmd 257, carries the uid and token in a length-delimited
            // request body.
            PbFrame.Frame.newBuilder().setCmd(257).setUid(uid).setBody(PbHandShake.C2SHandshakeReq.newBuilder()
                    .setUid(uid).setSessionId(token).build().toByteString()).build().writeDelimitedTo(out);
            out.flush();
            // The constructor returns only after a frame with cmd 258 has arrived.
            waitUntil(() -> received.stream().anyMatch(f -> f.getCmd() == 258));
        }

        /** The chat messages pushed to this account. */
        List<PbMessage.ChatMsg> messages() throws Exception {
            List<PbMessage.ChatMsg> list = new ArrayList<>();
            // Iterates a snapshot of the frames received so far; only cmd 1286 frames are parsed
            // as S2CMsgNotify, and their message is kept.
            for (PbFrame.Frame frame : received) {
                if (frame.getCmd() == 1286) {
                    list.add(PbMessage.S2CMsgNotify.parseFrom(frame.getBody()).getMsg());
                }
            }
            return list;
        }

        @Override
        public void close() throws IOException {
            // Closing the socket also ends the reader thread through its IOException.
            socket.close();
        }
    }
}
