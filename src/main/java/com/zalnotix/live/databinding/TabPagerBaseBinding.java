/*
 * Holds the views of a tabbed pager screen: a top bar with two image buttons and a status view, a
 * sliding tab strip, an RTL-aware view pager, and two plain views used as overlays or spacers. A
 * subclass locates them and assigns all eight once through the protected constructor. The fields
 * are final, so the references cannot be swapped later.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class TabPagerBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView serviceButton;

    @NonNull
    public final View statusView;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final View touchBlockView;

    @NonNull
    public final View blackView;

    @NonNull
    public final RtlViewPager viewPager;

    protected TabPagerBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView clearButton, ImageView serviceButton, View statusView,
        SlidingTabLayout tabLayout, RelativeLayout toolbar, View touchBlockView, View blackView,
        RtlViewPager viewPager) {
        // The superclass has to be initialised with the root and observable-field count before the
        // eight view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.serviceButton = serviceButton;
        this.statusView = statusView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.touchBlockView = touchBlockView;
        this.blackView = blackView;
        this.viewPager = viewPager;
    }
}
