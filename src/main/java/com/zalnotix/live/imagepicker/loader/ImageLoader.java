/*
 * Pluggable thumbnail drawing: the picker grid passes each cell's source path and target pixel
 * size here.
 */
package com.zalnotix.live.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picker thumbnail; path is a file path or a content uri.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
