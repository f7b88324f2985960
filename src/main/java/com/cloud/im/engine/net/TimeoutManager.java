/*
 * Tracks frames that await a reply in a concurrent map keyed by a caller's string, and a checker
 * on client.group() looks every 500 ms for entries past their deadline, either writing the frame
 * again or giving up on it. put() registers an entry and remove() from FrameCallback clears it.
 * onConnected() re-arms and resends chat frames after a handshake. start() must run for anything
 * to expire at all, and stop() cancels the checker and drops every entry without reporting any of
 * them.
 */
package com.cloud.im.engine.net;

import com.cloud.im.IMConfig;
import com.cloud.im.engine.api.FrameCallback;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Requests waiting for their replies, by key. One without a reply in time is sent again up to
 * IMConfig.maxRetries times while logged in; then a chat message is marked failed and a handshake
 * reconnects.
 */
class TimeoutManager implements FrameCallback {

    private final ImClient client;
    /**
     * Written by put/remove on callers' threads and read by the checker; only the entry for a key
     * decides whether that frame is still awaited.
     */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /**
     * Only the latest schedule from start() is kept here, and stop() cancels that one.
     */
    private ScheduledFuture<?> checker;

    private static class Pending {
        final PbFrame.Frame frame;
        long deadline;
        int retries;

        Pending(PbFrame.Frame frame) {
            this.frame = frame;
            this.deadline = deadline(frame);
        }
    }

    TimeoutManager(ImClient client) {
        this.client = client;
    }

    private static long deadline(PbFrame.Frame frame) {
        // Frames with cmd 1281 use ackTimeout, all others requestTimeout; e.g. with a 10000 ms
        // timeout a frame put at t=0 is due at 10000 and is found by the first 500 ms tick at or
        // after that, so up to about 500 ms late.
        return System.currentTimeMillis() + (frame.getCmd() == 1281 ? IMConfig.ackTimeout : IMConfig.requestTimeout);
    }

    void start() {
        checker = client.group().scheduleAtFixedRate(this::check, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (checker != null) {
            checker.cancel(false);
        }
        // Dropped entries are neither resent nor marked failed.
        pending.clear();
    }

    void put(String key, PbFrame.Frame frame) {
        // Putting an existing key replaces its entry, so the deadline restarts and retries go back
        // to zero.
        pending.put(key, new Pending(frame));
    }

    @Override
    public void remove(String key) {
        pending.remove(key);
    }

    /**
     * The handshake succeeded: chat messages that waited meanwhile are sent again.
     */
    @Override
    public void onConnected() {
        for (Pending p : pending.values()) {
            if (p.frame.getCmd() == 1281) {
                // Only the deadline restarts; retries already spent still count toward maxRetries.
                p.deadline = deadline(p.frame);
                client.write(p.frame);
            }
        }
    }

    @Override
    public void onFrame(PbFrame.Frame frame, String timestamp) {
    }

    @Override
    public void onError(String reason) {
        Logger.error("timeout", reason);
    }

    private void check() {
        long now = System.currentTimeMillis();
        // ConcurrentHashMap iteration is weakly consistent, so puts and removes from other threads
        // during this loop do not throw.
        for (Map.Entry<String, Pending> entry : pending.entrySet()) {
            Pending p = entry.getValue();
            if (now < p.deadline) {
                continue;
            }
            // E.g. maxRetries 2: the frame is resent at the first two expiries and given up at the
            // third. While not logged in, an expired entry is given up at once, whatever retries
            // remain.
            if (client.isLoggedIn() && p.retries < IMConfig.maxRetries) {
                p.retries++;
                p.deadline = deadline(p.frame);
                client.write(p.frame);
            } else if (pending.remove(entry.getKey(), p)) {
                onError("no reply for " + entry.getKey());
                if (p.frame.getCmd() == 1281) {
                    client.getListener().updateMessageStatus(entry.getKey(), -1L, MessageStatus.SEND_FAIL);
                } else if (p.frame.getCmd() == 257) {
                    client.connect();
                }
            }
        }
    }
}
