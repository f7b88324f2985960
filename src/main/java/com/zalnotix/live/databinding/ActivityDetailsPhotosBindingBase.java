/*
 * Holds final public references to three views, a LinearLayout, an ImageView and an RtlViewPager.
 * A subclass supplies them once through the protected constructor.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.booking.rtlviewpager.RtlViewPager;

public abstract class ActivityDetailsPhotosBindingBase extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final LinearLayout dotContainer;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final RtlViewPager viewPager;


    /**
     * Passes localFieldCount unchanged to ViewDataBinding. The three views are assigned once here
     * and never reassigned.
     */
    protected ActivityDetailsPhotosBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	,LinearLayout dotContainer, ImageView imgBack, RtlViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.dotContainer = dotContainer;
        this.imgBack = imgBack;
        this.viewPager = viewPager;
    }

}
