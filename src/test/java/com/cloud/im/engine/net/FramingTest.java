/*
 * Runs the IM engine against a loopback ServerSocket standing in for the server. Each test accepts
 * the engine's connection, reads its handshake frame with protobuf's parseDelimitedFrom and writes
 * an answer the same way. setUp builds the engine for uid 42 with its token and this server as the
 * only host. The callback copies any onFailed code and info into the shared failure array, which
 * the tests then read. tearDown disconnects the engine before closing the server socket.
 */
package com.cloud.im.engine.net;

import com.cloud.im.ImJobsTest;
import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.manager.MessageDispatcher;
import com.cloud.im.model.ChatUser;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.protocol.FrameParser;
import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The engine's socket against a bare server socket: frames are varint32 length-prefixed protobuf (protobuf's own
 * delimited format reads and writes them here), and the handshake's error answers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FramingTest {

    private ServerSocket server;
    private EngineCore engine;
    /**
     * failure[0] holds the code and failure[1] the info from onFailed; a null code means no
     * failure was reported.
     */
    private final Object[] failure = {null, null};

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, the backlog is 1 and only loopback is bound; the 10 s accept
        // timeout makes a test fail rather than hang when the engine never connects.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        ChatUser user = new ChatUser();
        user.setUid(42);
        user.setSessionId("token-42");
        Vector<String> hosts = new Vector<>();
        // The engine gets this server as "host:port", so it can only ever connect here.
        hosts.add("127.0.0.1:" + server.getLocalPort());
        engine = ImClient.create();
        engine.initialize(user, hosts, MessageDispatcher.getInstance(null), null, new ConnectionCallback() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onFailed(int code, String info) {
                failure[0] = code;
                failure[1] = info;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        engine.disconnect();
        server.close();
    }

    /**
     * Reads exactly one length-prefixed frame and requires command 257, the handshake request; the
     * tests answer with command 258.
     */
    private static PbFrame.Frame handshakeOf(Socket socket) throws Exception {
        socket.setSoTimeout(10000);
        PbFrame.Frame frame = PbFrame.Frame.parseDelimitedFrom(socket.getInputStream());
        assertEquals(257, frame.getCmd());
        return frame;
    }

    @Test
    public void handshakeCrossesTheWireLengthPrefixedAndARefusalIsReported() throws Exception {
        try (Socket socket = server.accept()) {
            PbHandShake.C2SHandshakeReq req = PbHandShake.C2SHandshakeReq.parseFrom(handshakeOf(socket).getBody());
            assertEquals(42, req.getUid());
            assertEquals("token-42", req.getSessionId());

            // The refusal carries code 2 and "invalid token", which the test expects onFailed to
            // pass through unchanged.
            PbFrame.Frame refusal = PbFrame.Frame.newBuilder().setCmd(258).setBody(PbHandShake.S2CHandshakeRsp.newBuilder()
                    .setRspHead(PbCommon.RspHead.newBuilder().setCode(2).setDesc("invalid token")).build().toByteString()).build();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            refusal.writeDelimitedTo(bytes);
            byte[] wire = bytes.toByteArray();
            // in two pieces: the decoder waits for the whole frame
            OutputStream out = socket.getOutputStream();
            out.write(wire, 0, 3);
            out.flush();
            // The pause lets the first three bytes arrive on their own, so the engine sees a
            // partial frame before the rest.
            Thread.sleep(200);
            out.write(wire, 3, wire.length - 3);
            out.flush();
            // Polls until the callback has written a code, since the refusal is handled off the
            // test thread.
            ImJobsTest.await(() -> failure[0] != null, "the refusal");
            assertEquals(2, failure[0]);
            assertEquals("invalid token", failure[1]);
        }
    }

    @Test
    public void unreadableHandshakeAnswerIsNotParsedAndReconnects() throws Exception {
        // The body holds three bytes that parseHandshakeRsp is expected to reject: it returns null
        // for them, and also for an argument that is not a frame.
        PbFrame.Frame garbled = PbFrame.Frame.newBuilder().setCmd(258)
                .setBody(ByteString.copyFrom(new byte[]{0x0a, 0x05, 0x01})).build();
        assertNull(FrameParser.parseHandshakeRsp(garbled));
        assertNull(FrameParser.parseHandshakeRsp("not a frame"));
        try (Socket first = server.accept()) {
            handshakeOf(first);
            garbled.writeDelimitedTo(first.getOutputStream());
            first.getOutputStream().flush();
            // A second accept that sees a new handshake is the reconnect; with a backlog of 1 the
            // engine must open it after the first socket's garbled answer.
            try (Socket second = server.accept()) {
                handshakeOf(second);
            }
        }
        // An unreadable answer leads to a reconnect and never to onFailed.
        assertNull(failure[0]);
    }
}
