// Stand-in for the Zego LiveRoom SDK's publisher callback.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/**
 * Reports publishing state, quality, capture size and first frames; supplies aux data.
 */
public interface IZegoLivePublisherCallback {

    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info);

    default void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
    }

    void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality);

    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onMixStreamConfigUpdate(int stateCode, String mixStreamId, HashMap<String, Object> info);

    void onCaptureVideoFirstFrame();

    void onCaptureAudioFirstFrame();
}
