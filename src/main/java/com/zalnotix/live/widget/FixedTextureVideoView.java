/*
 * A VideoView that takes the size its parent's measure specs allow and ignores the video's own
 * size and aspect ratio.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FixedTextureVideoView extends VideoView {
    public FixedTextureVideoView(Context context) {
        super(context);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, an EXACTLY or AT_MOST spec yields the spec's size, while an
        // UNSPECIFIED spec yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
