/*
 * Handles the server's handshake reply (cmd 258) by finishing connection setup or retrying, and
 * clears the pending kUpdateHandshakeInfoReq entry when cmd 290 arrives. Any other frame is passed
 * down the pipeline. On success it notifies the connection callback, resets the engine, sends a
 * heartbeat, requests the first page of conversations and then tells the frame callback it is
 * connected. Code 1 or an unparsable reply triggers client.connect(). Any other code is reported
 * through onFailed.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.protocol.FrameBuilder;
import com.cloud.im.protocol.FrameParser;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbHandShake;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 握手处理
 */
public class HandshakeHandler extends ChannelInboundHandlerAdapter {

    /**
     * Engine shared with the other handlers; it supplies the callbacks, sends frames and
     * reconnects.
     */
    private EngineCore client;

    public HandshakeHandler(EngineCore client) {
        this.client = client;
    }

    /**
     * Cmds 258 and 290 are handled here; every other frame goes to the next handler. Null messages
     * are dropped without forwarding.
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        if (CheckUtil.isCmd(msg, 258)) {
            Logger.debug("handshake", "收到服务端握手响应消息");
            // Cleared before parsing, so the pending handshake entry is dropped even when the
            // reply cannot be parsed.
            client.getFrameCallback().remove("kHandshakeReq");
            PbHandShake.S2CHandshakeRsp rsp = FrameParser.parseHandshakeRsp(msg);
            if (CheckUtil.isNotNull(rsp) && CheckUtil.isNotNull(rsp.getRspHead())) {
                PbCommon.RspHead head = rsp.getRspHead();
                if (head.getCode() == 0) {
                    Logger.debug("handshake", "握手认证成功");

                    // 设置通知
                    ConnectionCallback callback = client.getConnectionCallback();
                    if (callback != null) {
                        callback.onConnected();
                    }

                    // Runs after onConnected and before any frame is sent on the new session.
                    client.reset();
                    Logger.debug("handshake", "发送心跳消息, 当前心跳间隔为：" + client.getRetryCount() + "ms");

                    // 握手成功后发送心跳消息
                    client.sendFrame(FrameBuilder.buildHeartbeatReq(), null);

                    // 握手成功后拉取离线会话列表
                    Logger.debug("handshake", "发送离线会话列表请求 curPage: 1");
                    // The key kQueryConversationMsgReq is cleared by OfflineHandler when a cmd
                    // 1300 frame arrives.
                    client.sendFrame(FrameBuilder.buildQueryConversationReq(client.getCurrentUser(), 1), "kQueryConversationMsgReq");

                    // Called only after the heartbeat and the conversation request have both been
                    // sent.
                    client.getFrameCallback().onConnected();
                } else if (head.getCode() == 1) {  // 握手认证超时
                    Logger.debug("handshake", "握手认证超时, 触发重连");
                    client.connect();
                } else {
                    Logger.error("handshake", "握手认证失败, code: " + head.getCode()
                            + " desc: " + head.getDesc());

                    // 设置通知
                    ConnectionCallback callback = client.getConnectionCallback();
                    if (callback != null) {
                        callback.onFailed(head.getCode(), head.getDesc());
                    }
                }
            } else {
                // A null reply or a missing RspHead is treated like code 1: the client reconnects
                // and no failure callback fires.
                client.connect();
            }
        } else if (CheckUtil.isCmd(msg, 290)) {
            client.getFrameCallback().remove("kUpdateHandshakeInfoReq");
        } else {
            ctx.fireChannelRead(msg);
        }
    }

}
