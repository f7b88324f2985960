// Stand-in for the Zego LiveRoom SDK's room callback.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Reports room kick-outs, connection changes, stream updates and custom commands.
 */
public interface IZegoRoomCallback {

    void onKickOut(int reason, String roomId, String customReason);

    void onDisconnect(int errorCode, String roomId);

    void onReconnect(int errorCode, String roomId);

    void onTempBroken(int errorCode, String roomId);

    void onStreamUpdated(int type, ZegoStreamInfo[] streamInfos, String roomId);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfos, String roomId);

    void onRecvCustomCommand(String userId, String userName, String content, String roomId);
}
