/*
 * Logs in as a second account over a raw TCP socket to the IM server and exchanges
 * length-delimited protobuf frames with it. The constructor connects, starts a daemon reader
 * thread that appends every incoming frame to received, sends the handshake, then waits up to 5 s
 * for a frame of command 258. send writes one frame at a time, and frames and messages filter the
 * received list by command.
 */
package com.zalnotix.live.ui.message;

import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.imserver.ImServer;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other account: a plain socket client of the stand-in IM server, speaking its frames.
 */
final class Peer implements AutoCloseable {
    /**
     * Stamped on every frame this peer sends.
     */
    final long uid;
    /**
     * Written by the reader thread and read by test threads, hence a copy-on-write list that can
     * be iterated while frames are still arriving.
     */
    final List<PbFrame.Frame> received = new CopyOnWriteArrayList<>();
    private final Socket socket;
    private final OutputStream out;

    Peer(long uid, String token) throws Exception {
        this.uid = uid;
        socket = new Socket("127.0.0.1", ImServer.port());
        out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        // parseDelimitedFrom returns null at end of stream, so the loop ends when the server
        // closes the connection. An IOException, such as the one close triggers, ends the loop
        // silently.
        Thread reader = new Thread(() -> {
            try {
                PbFrame.Frame frame;
                while ((frame = PbFrame.Frame.parseDelimitedFrom(in)) != null) {
                    received.add(frame);
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a reader left blocked on the socket does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        send(257, PbHandShake.C2SHandshakeReq.newBuilder().setUid(uid).setSessionId(token).build().toByteString());
        // The wait gives up after 5 s with no frame of command 258, and the constructor does not
        // throw in that case.
        long end = System.currentTimeMillis() + 5000;
        while (frames(258).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * Synchronized so that frames sent from different threads are not interleaved on the stream.
     * Each frame is written with its length prefix and flushed at once.
     */
    synchronized void send(int cmd, ByteString body) throws IOException {
        PbFrame.Frame.newBuilder().setCmd(cmd).setUid(uid).setBody(body).build().writeDelimitedTo(out);
        out.flush();
    }

    /** Sends a chat message to the app's user; returns its msgId. */
    String sendMessage(long to, int contentType, String content, String lang, long ttl, String nick) throws IOException {
        // A fresh random id for every message, returned so a test can match it against what the
        // server relays.
        String msgId = UUID.randomUUID().toString();
        send(1281, PbMessage.C2SMsgReq.newBuilder().setMsg(PbMessage.ChatMsg.newBuilder()
                .setMsgId(msgId).setFromUin(uid).setToUin(to).setContentType(contentType).setContent(content)
                .setTimestamp(System.currentTimeMillis()).setFromNick(nick).setLang(lang).setTtl(ttl))
                .build().toByteString());
        return msgId;
    }

    /**
     * Returns a snapshot of one command's frames in arrival order; frames that arrive later are
     * not in it.
     */
    List<PbFrame.Frame> frames(int cmd) {
        List<PbFrame.Frame> list = new CopyOnWriteArrayList<>();
        for (PbFrame.Frame frame : received) {
            if (frame.getCmd() == cmd) {
                list.add(frame);
            }
        }
        return list;
    }

    /** The chat messages pushed to this peer (cmd 1286). */
    List<PbMessage.ChatMsg> messages() {
        List<PbMessage.ChatMsg> list = new CopyOnWriteArrayList<>();
        for (PbFrame.Frame frame : frames(1286)) {
            try {
                // A body that does not parse as S2CMsgNotify fails the whole call with
                // IllegalStateException instead of being skipped.
                list.add(PbMessage.S2CMsgNotify.parseFrom(frame.getBody()).getMsg());
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
