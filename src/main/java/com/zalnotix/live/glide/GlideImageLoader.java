/*
 * Meets the picker's ImageLoader contract by loading a path into an ImageView through Glide.
 */
package com.zalnotix.live.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnotix.live.imagepicker.loader.ImageLoader;

/**
 * Picker thumbnails through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // with(activity) ties the request to that activity's lifecycle. centerCrop fills the view,
        // and override decodes at width by height, for example 200 by 200 for a grid cell, instead
        // of full size.
        Glide.with(activity).load(path).apply(new RequestOptions().centerCrop().override(width, height)).into(imageView);
    }
}
