/*
 * Extension for VOICE messages: server file id, name, local path, format, length and size. Its
 * duration counts seconds, whereas MediaCallMessage counts milliseconds.
 */
package com.cloud.im.model.message;

public class VoiceMessage extends MessageContent {
    /**
     * The uploaded file's path on the server once the upload is done.
     */
    public String fId;
    public String name;
    public String localPath;
    public VoiceType type;
    /**
     * Seconds.
     */
    public int duration;
    public int size;

    public enum VoiceType {
        AMR
    }
}
