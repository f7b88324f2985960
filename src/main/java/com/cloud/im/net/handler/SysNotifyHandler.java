/*
 * Passes server push cmd 1316 to the listener's handlePushFrame and forwards every other frame
 * down the pipeline. Null messages are dropped.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.proto.PbFrame;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 系统通知
 */
public class SysNotifyHandler extends ChannelInboundHandlerAdapter {

    private EngineCore session;

    public SysNotifyHandler(ImClient session) {
        this.session = session;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        // Assumes each non-null message is a PbFrame.Frame; any other type throws
        // ClassCastException.
        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (1316 == frame.getCmd()) {
            Logger.debug("handler sys notify", "收到系统通知");
            // This is the same listener entry that MessageHandler uses for cmd 1296.
            session.getListener().handlePushFrame(frame);
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
