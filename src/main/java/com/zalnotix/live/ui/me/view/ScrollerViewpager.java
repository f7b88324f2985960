package com.zalnotix.live.ui.me.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The type Scroller viewpager.
 */
public class ScrollerViewpager extends ViewPager {
    /**
     * Protected, so only subclasses or classes in this package can create one in code.
     */
    protected ScrollerViewpager(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation calls.
     */
    public ScrollerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
