// Stand-in for the FlycoTabLayout SlidingTabLayout: a horizontally scrolling tab strip container.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Holds no tabs or pager, unlike the library's.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
