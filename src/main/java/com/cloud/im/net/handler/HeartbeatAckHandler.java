/*
 * Records when server heartbeat replies (cmd 260) arrive on the shared engine and forwards every
 * other frame unchanged.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.proto.PbFrame;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 心跳响应处理
 */
public class HeartbeatAckHandler extends ChannelInboundHandlerAdapter {

    private EngineCore session;

    public HeartbeatAckHandler(EngineCore session) {
        this.session = session;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        // Every non-null message must be a PbFrame.Frame; any other type throws ClassCastException
        // here.
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (260 == frame.getCmd()) {
            Logger.verbose("heartbeat response", "收到服务端心跳响应消息");
            // Stores wall-clock milliseconds, not a monotonic clock value.
            session.setLastHeartbeatTime(System.currentTimeMillis());
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
