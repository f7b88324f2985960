/*
 * Extends Glide's CircleCrop to crop avatars to a circle; the constructor takes a Context but does
 * nothing with it.
 */
package com.cloud.im.ui.image;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Round avatar.
 */
public class AvatarTransformation extends CircleCrop {

    public AvatarTransformation(Context context) {
    }
}
