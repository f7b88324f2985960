/*
 * Extension shared by the three call-result message types: END, CANCEL and DECLINE.
 */
package com.cloud.im.model.message;

import com.cloud.im.model.mediacall.MediaCallType;

public class MediaCallMessage extends MessageContent {
    public MediaCallType type;
    public String desc;
    /**
     * Milliseconds.
     */
    public int duration;
    public String roomId;
}
