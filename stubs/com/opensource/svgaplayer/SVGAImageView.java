// Stand-in for the SVGAPlayer animation view: an ImageView that keeps the loop count and plays nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored but never read, since nothing plays.
     */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    // no-op: only marks the view as playing
    public void startAnimation() {
        animating = true;
    }

    public void stopAnimation() {
        animating = false;
        setImageDrawable(null);
    }
}
