/*
 * Declares the connection engine. initialize takes the user, a list of server URLs, the engine
 * listener and two callbacks, and connect, disconnect, sendFrame and the state queries then act on
 * that setup. sendFrame takes a key with each frame, and FrameCallback.remove receives that key
 * when the reply arrives.
 */
package com.cloud.im.engine.api;

import com.cloud.im.engine.AppState;
import com.cloud.im.model.ChatUser;
import com.cloud.im.proto.PbFrame;

import java.util.Vector;

/**
 * 核心接口
 * 数据连接的实现接口
 */
public interface EngineCore {

    void reset();

    void setAppState(AppState appState);

    boolean isLoggedIn();

    void setLastHeartbeatTime(long time);

    void setCurrentUser(ChatUser user);

    ChatUser getCurrentUser();

    int getRetryCount();

    boolean isReady();

    void initialize(ChatUser user,
                    Vector<String> urls,
                    EngineListener listener,
                    SessionCallback sessionCallback,
                    ConnectionCallback connectionCallback);

    void sendFrame(PbFrame.Frame frame, String key);

    EngineListener getListener();

    ConnectionCallback getConnectionCallback();

    FrameCallback getFrameCallback();

    void connect();

    void disconnect();

    boolean isConnected();
}
