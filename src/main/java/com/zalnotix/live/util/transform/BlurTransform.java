/*
 * A Glide bitmap transformation whose equality, hash and disk cache key all derive from radius.
 * Two instances with the same radius therefore share cached results.
 */
package com.zalnotix.live.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs by scaling the image down by the radius and back up with filtering.
 */
public class BlurTransform extends BitmapTransformation {
    private final int radius;

    public BlurTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: an output of 400x300 with radius 10 samples down to 40x30 and then stretches
        // back. Math.max keeps at least one pixel when the radius exceeds a side.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, outWidth / radius), Math.max(1, outHeight / radius), true);
        return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ("BlurTransform" + radius).hashCode();
    }

    /**
     * Glide combines this key with equals and hashCode, so images blurred at different radii are
     * cached separately.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransform" + radius).getBytes(CHARSET));
    }
}
