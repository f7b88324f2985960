package com.zalnotix.live.glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Fills the target by cropping the centre; used before the rounded corners of photo slots.
 */
public class ImageTransform extends CenterCrop {
}
