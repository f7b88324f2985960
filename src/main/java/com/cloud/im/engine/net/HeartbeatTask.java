/*
 * Sends a heartbeat frame on the client's event loop at a fixed rate, first one interval after
 * construction, and skips any tick while the client is not logged in. The constructor schedules
 * the task, so the client's group must already exist and be running. cancel stops future ticks
 * without interrupting one in progress.
 */
package com.cloud.im.engine.net;

import com.cloud.im.IMConfig;
import com.cloud.im.protocol.FrameBuilder;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends a heartbeat every IMConfig.heartbeatInterval while the session is logged in.
 */
public class HeartbeatTask implements Runnable {

    private final ImClient client;
    private final ScheduledFuture<?> future;

    public HeartbeatTask(ImClient client) {
        this.client = client;
        this.future = client.group().scheduleAtFixedRate(this, IMConfig.heartbeatInterval,
                IMConfig.heartbeatInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        if (client.isLoggedIn()) {
            client.sendFrame(FrameBuilder.buildHeartbeatReq(), null);
        }
    }

    public void cancel() {
        future.cancel(false);
    }
}
