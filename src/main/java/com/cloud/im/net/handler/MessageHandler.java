/*
 * Handles chat traffic. Send replies (cmd 1282) update the local message status. Incoming messages
 * (1286) are acknowledged and handed to the listener, and cmd 1296 pushes go to handlePushFrame.
 * Any other cmd is only logged and not passed further. It also reconnects whenever the channel
 * goes inactive, and logs exceptions after passing them on.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.protocol.FrameBuilder;
import com.cloud.im.protocol.FrameParser;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 消息处理
 */
public class MessageHandler extends ChannelInboundHandlerAdapter {

    private EngineCore client;

    public MessageHandler(ImClient client) {
        this.client = client;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Lets later handlers see the inactive event before the reconnect starts.
        super.channelInactive(ctx);

        Logger.info("handler message", "channelInactive");
        client.connect();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The exception is forwarded before logging, so handlers after this one still receive it.
        super.exceptionCaught(ctx, cause);

        Logger.error("handler message", "exceptionCaught message: " + cause.getMessage());
        cause.printStackTrace();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        PbFrame.Frame frame = (PbFrame.Frame) msg;

        if (1282 == frame.getCmd()) {
            Logger.debug("handler message", "收到发送消息的响应, 从超时管理器移除");
            PbMessage.S2CMsgRsp rsp = FrameParser.parseMsgRsp(msg);
            if (CheckUtil.isNotNull(rsp)) {
                // The msgId is both the key of the pending send entry and the id of the message
                // whose status changes.
                client.getFrameCallback().remove(rsp.getMsgId());

                PbCommon.RspHead head = rsp.getRspHead();
                if (head.getCode() == 0) {
                    // 消息发送成功
                    client.getListener().updateMessageStatus(rsp.getMsgId(), rsp.getSeq(), MessageStatus.RECV_UNREADED);

                    // GIFT_SENT_SUCCESS fires only when the cached message with that msgId exists
                    // and is itself a gift, not merely when the reply's content type says so.
                    if (rsp.getContentType() == MessageType.GIFT.value()) {
                        ChatMessage chatMessage = MessageCache.getInstance().queryByMsgId(rsp.getMsgId());
                        if (CheckUtil.isNotNull(chatMessage) && chatMessage.msgType == MessageType.GIFT) {
                            client.getListener().dispatchEvent(ChatEventType.GIFT_SENT_SUCCESS, chatMessage);
                        }
                    }
                } else {
                    // 消息发送失败
                    if (head.getCode() == 6) {
                        // Code 6 dispatches this event with no message attached, before the
                        // message is marked SEND_FAIL below.
                        client.getListener().dispatchEvent(ChatEventType.INSUFFICIENT_BALANCE, null);
                    }
                    client.getListener().updateMessageStatus(rsp.getMsgId(), rsp.getSeq(), MessageStatus.SEND_FAIL);

                    Logger.error("handler message", "收到发送消息的响应出错, code: " + head.getCode() + " desc: " + head.getDesc());
                }
            }
        } else if (1286 == frame.getCmd()) {
            Logger.debug("handler message", "收到新消息 cmd: " + frame.getCmd());

            ChatMessage message = FrameParser.parseChatMessage(msg);

            // 回复消息已收到
            if (CheckUtil.isNotNull(message)) {
                // The ack reports RECV_UNREADED for the message's convId; no ack is sent when
                // parsing fails.
                client.sendFrame(FrameBuilder.buildMsgAckReq(message,
                        MessageStatus.RECV_UNREADED.value(), message.convId), null);
            }

            // Runs even when parsing failed, so the listener still gets the raw frame.
            client.getListener().handleFrame(frame);
        } else if (1296 == frame.getCmd()) {
            Logger.debug("handler message", "对方输入中...");
            client.getListener().handlePushFrame(frame);
        } else {
            // Unmatched frames stop here, because nothing calls fireChannelRead.
            Logger.debug("handler message", "收到消息, cmd: " + frame.getCmd());
        }
    }
}
