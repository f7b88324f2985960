package com.zalnotix.live.ui.me.view;

import android.support.v4.view.ViewPager;

/**
 * The type Scroller viewpager.
 */
public class ScrollerViewpager extends ViewPager {
    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected ScrollerViewpager() {
        super(null);
    }
}
