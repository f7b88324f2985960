/*
 * Routes the media-call cmds 1793, 1794, 1796 and 1798. Each reply that parses clears its pending
 * entry by commandId, and the raw frame then goes to the listener's handleCallFrame. A permission
 * reply (1798) with code 8 stops MessageManager's permission timer instead. Frames that fail to
 * parse are dropped, and other cmds are forwarded down the pipeline.
 */
package com.cloud.im.net.handler;

import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.net.ImClient;
import com.cloud.im.protocol.FrameParser;
import com.cloud.im.util.Logger;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMediaCall;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 音视频处理器
 */
public class MediaCallHandler extends ChannelInboundHandlerAdapter {

    private EngineCore client;

    public MediaCallHandler(ImClient client) {
        this.client = client;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (CheckUtil.isNull(msg)) {
            return;
        }

        PbFrame.Frame frame = (PbFrame.Frame) msg;
        if (1793 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallRsp rsp = FrameParser.parseMediaCallRsp(msg);
            // A null parse result drops the frame without clearing any entry or forwarding it.
            if (CheckUtil.isNotNull(rsp)) {
                Logger.debug("handler media call", "收到音视频请求回复, 从超时管理器移除");
                // The entry is removed before the listener runs, so it is already gone during
                // handleCallFrame.
                client.getFrameCallback().remove(rsp.getCommandId());

                // The listener receives the raw frame, not the parsed rsp.
                client.getListener().handleCallFrame(frame);
            }
        } else if (1794 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNotify rsp = FrameParser.parseMediaCallNotify(msg);
            if (CheckUtil.isNotNull(rsp)) {
                Logger.debug("handler media call", "收到音视频连线成功通知");
                client.getFrameCallback().remove(rsp.getCommandId());
                // 通知音视频层
                client.getListener().handleCallFrame(frame);
            }
        } else if (1796 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallNtyAckRsp ackRsp = FrameParser.parseMediaCallNtyAckRsp(msg);
            if (CheckUtil.isNotNull(ackRsp)) {
                Logger.debug("handler media call", "收到音视频确认回复, 从超时管理器移除");
                client.getFrameCallback().remove(ackRsp.getCommandId());
                client.getListener().handleCallFrame(frame);
            }
        } else if (1798 == frame.getCmd()) {
            PbMediaCall.S2CMediaCallPermissionRsp rsp = FrameParser.parseMediaCallPermissionRsp(msg);
            if (CheckUtil.isNotNull(rsp)) {
                Logger.debug("handler media call", "收到音视频权限回复, 从超时管理器移除");
                client.getFrameCallback().remove(rsp.getCommandId());
                PbCommon.RspHead head = rsp.getRspHead();
                // Code 8 is the only case where the listener is not told. A missing head falls
                // through to handleCallFrame.
                if (CheckUtil.isNotNull(head) && head.getCode() == 8) {
                    MessageManager.getInstance().stopPermissionTimer();
                } else {
                    client.getListener().handleCallFrame(frame);
                }
            }
        } else {
            ctx.fireChannelRead(msg);
        }
    }
}
