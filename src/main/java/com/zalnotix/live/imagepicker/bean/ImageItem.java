/*
 * Serializable carrier of one picked image's path, sent back inside the picker's result intent.
 */
package com.zalnotix.live.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image; path is the file the picker wrote.
 */
public class ImageItem implements Serializable {
    public String path;
}
