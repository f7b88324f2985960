package com.cloud.im.mediacall;

import com.cloud.im.MediaCallListener;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

/**
 * 音/视频接口适配器
 */
public abstract class MediaCallAdapter implements MediaCallListener {
    /**
     * 收到对方音/视频请求响应
     */
    @Override
    public void onCallConnectUpdated(IMMediaCallConnectInfo info) {
    }

    /**
     * 对方收到音/视频请求
     */
    @Override
    public void onCallPrepared(IMMediaCallPreparedInfo info) {
    }
}
