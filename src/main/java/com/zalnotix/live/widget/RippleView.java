/*
 * An image view that pulses. start runs an endless animation that grows the image from 60% to 120%
 * of its size around its centre while fading it from opaque to clear; stop clears the animation.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class RippleView extends AppCompatImageView {
    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResource(int drawableRes) {
        setImageResource(drawableRes);
    }

    public void start() {
        // The pivots at 0.5 relative to the view itself keep the growth centred, so the ring
        // expands evenly on all sides.
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each child animation repeats on its own. The set's 1500 ms duration is passed down to
        // both, so one pulse, from small and opaque to large and clear, takes 1.5 s.
        scale.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setRepeatCount(Animation.INFINITE);
        // true makes both children share the set's interpolator, so scale and fade stay in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(1500);
        startAnimation(set);
    }

    public void stop() {
        clearAnimation();
    }
}
