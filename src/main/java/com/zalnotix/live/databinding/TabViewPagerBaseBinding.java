/*
 * Exposes a fixed tab strip and the RTL-aware pager it sits with as final fields, set once by a
 * subclass through the protected constructor.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.flyco.tablayout.CommonTabLayout;

public abstract class TabViewPagerBaseBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final RtlViewPager viewPager;

    protected TabViewPagerBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        CommonTabLayout tabLayout, RtlViewPager viewPager) {
        // The superclass takes the root and field count first, as Java requires, before the two
        // views are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
