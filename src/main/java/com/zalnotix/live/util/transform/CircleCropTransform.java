/*
 * Adds nothing to Glide's CircleCrop and behaves exactly like it.
 */
package com.zalnotix.live.util.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class CircleCropTransform extends CircleCrop {
}
