/*
 * Holds an image's displayed size, its format, and whether its bounds were read.
 */
package com.cloud.im.image;

import com.cloud.im.model.message.ImageMessage;

public class ImageInfo {
    public int width, height;
    public ImageMessage.ImageType type;
    public boolean loaded;
}
