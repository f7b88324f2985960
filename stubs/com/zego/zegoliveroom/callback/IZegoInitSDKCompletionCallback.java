// Stand-in for the Zego LiveRoom SDK's init callback.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {

    void onInitSDK(int errorCode);
}
