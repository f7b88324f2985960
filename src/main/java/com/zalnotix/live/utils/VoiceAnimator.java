/*
 * Blinks an icon by fading it between full and 30% opacity, 500 ms each way, repeating until stop
 * clears the animation.
 */
package com.zalnotix.live.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class VoiceAnimator {
    private final ImageView icon;

    public VoiceAnimator(TextView lengthText, ImageView icon) {
        this.icon = icon;
    }

    public void start() {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        // startAnimation replaces any animation already running on the icon.
        icon.startAnimation(blink);
    }

    public void stop() {
        icon.clearAnimation();
    }
}
