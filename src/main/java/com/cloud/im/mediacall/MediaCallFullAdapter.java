/*
 * Implements the media call listener with an empty body for each callback shown, so a subclass
 * overrides only the events it needs. Unlike the smaller adapter, which covers just two callbacks,
 * this one also covers the accept, connect, error, finish and permission events.
 */
package com.cloud.im.mediacall;

import com.cloud.im.MediaCallListener;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

/**
 * 音/视频接口适配器
 */
public abstract class MediaCallFullAdapter implements MediaCallListener {
    /**
     * 收到对方音/视频请求已接受回复
     */
    @Override
    public void onCallAccepted(IMMediaCallAcceptedInfo info) {
    }

    /**
     * 音/视频媒体连接成功
     * @param info 连接消息
     */
    @Override
    public void onCallConnected(IMMediaCallConnectInfo info) {
    }

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    @Override
    public void onCallError(IMMediaCallErrorInfo info) {
    }

    /**
     * 音/视频通话结束
     * @param info 结束消息
     */
    @Override
    public void onCallFinished(IMMediaCallFinishInfo info) {
    }

    /**
     * 收到音/视频权限回复
     */
    @Override
    public void onCallPermission(IMMediaCallPermissionInfo info) {
    }

    /**
     * 对方收到音/视频请求
     */
    @Override
    public void onCallPrepared(IMMediaCallPreparedInfo info) {
    }

    /**
     * Also empty, so a subclass that needs connect updates must override it as well.
     */
    @Override
    public void onCallConnectUpdated(IMMediaCallConnectInfo info) {
    }
}
