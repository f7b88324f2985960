/*
 * Turns Netty reader-idle events into a reconnect, and owns a HeartbeatTask that callers can stop
 * through cancelHeartbeat. READER_IDLE means no inbound data was read within the configured
 * period, whatever the frame type. Writer-idle and all-idle states are ignored.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.net.HeartbeatTask;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.util.Logger;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 心跳超时
 * <p>
 * 读空闲时（规定时间内没收到服务端心跳响应）触发重连
 */
public class HeartbeatTimeoutHandler extends ChannelInboundHandlerAdapter {

    private ImClient client;
    private HeartbeatTask heartbeatTask;

    public HeartbeatTimeoutHandler(ImClient client) {
        this.client = client;
        this.heartbeatTask = new HeartbeatTask(client);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Passes the event on first, so handlers after this one see it before the reconnect
        // starts.
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            switch (state) {
                case READER_IDLE:
                    Logger.debug("heartbeat report", "im 重连, 因为规定时间内没收到服务端心跳包响应");
                    // Reconnects on every reader-idle event; there is no retry limit in this
                    // class.
                    client.connect();
                    break;
                default:
                    break;
            }
        }
    }

    public void cancelHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
    }
}
