/*
 * Owns the single ZegoLiveRoom that the device, play and publish managers fetch through
 * getLiveRoom, and wraps the SDK's setup, init, room login and logout. The expected order is setup
 * for the process-wide SDK context, then initSdk, then loginRoom, with logoutRoom to leave.
 */
package com.zalnotix.live.zego.manager;

import android.app.Application;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

/**
 * Owns the one ZegoLiveRoom the other managers use.
 */
public class ZegoRoomManager {

    private static final ZegoRoomManager instance = new ZegoRoomManager();

    /**
     * Created together with the manager, so every caller in the process shares this one instance.
     */
    private final ZegoLiveRoom liveRoom = new ZegoLiveRoom();

    public static ZegoRoomManager getInstance() {
        return instance;
    }

    public ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setup(String logPath, String soFullPath, String filesDir, String subLogFolder, int logFileSize, Application application) {
        ZegoLiveRoom.setSDKContext(logPath, soFullPath, filesDir, subLogFolder, logFileSize, application);
    }

    public void initSdk(long appId, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {
        // The test-environment flag is a static SDK setting and is set before initSDK so that this
        // initialization uses it.
        ZegoLiveRoom.setTestEnv(testEnv);
        liveRoom.initSDK(appId, appSign, callback);
    }

    public void loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        liveRoom.loginRoom(roomId, role, callback);
    }

    public void setRoomCallback(IZegoRoomCallback callback) {
        liveRoom.setZegoRoomCallback(callback);
    }

    public void logoutRoom() {
        liveRoom.logoutRoom();
    }
}
