/*
 * Handles offline-sync replies. Cmd 1300 clears the kQueryConversationMsgReq entry that
 * HandshakeHandler sets after the handshake, and cmd 1298 clears a per-chat entry. Both frames
 * then go to the listener's handleFrame, and other cmds are forwarded.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.protocol.FrameParser;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbOffline;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 离线处理
 */
public class OfflineHandler extends ChannelInboundHandlerAdapter {

    private EngineCore session;

    public OfflineHandler(ImClient session) {
        this.session = session;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (1300 == frame.getCmd()) {
            Logger.debug("handler offline", "收到离线会话列表 cmd: " + frame.getCmd());
            session.getFrameCallback().remove("kQueryConversationMsgReq");
            session.getListener().handleFrame(frame);
        } else if (1298 == frame.getCmd()) {
            Logger.debug("handler offline", "收到离线消息列表: " + frame.getCmd());
            PbOffline.S2COfflineMsgRsp rsp = FrameParser.parseOfflineMsgRsp(frame);
            if (CheckUtil.isNotNull(rsp)) {
                // The key is the prefix plus chatUin. For example, chatUin 1001 gives
                // kQueryMyOfflineMsgReq1001, so each chat's pending query is cleared separately.
                session.getFrameCallback().remove("kQueryMyOfflineMsgReq" + rsp.getChatUin());
            }
            // Called even if parsing failed, in which case no entry is removed.
            session.getListener().handleFrame(frame);
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
