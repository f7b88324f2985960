/*
 * Extension for IMAGE messages: file id, local path, dimensions, format and size, with no logic.
 */
package com.cloud.im.model.message;

public class ImageMessage extends MessageContent {
    public String fileId;
    public String localPath;
    public int width;
    public int heigh;
    public ImageType picType;
    public int size;

    public enum ImageType {
        NORMAL,
        GIF
    }
}
