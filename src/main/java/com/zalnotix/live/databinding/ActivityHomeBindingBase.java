/*
 * Holds final public references to eleven views of a home layout, supplied once by a subclass.
 * These are a ConstraintLayout, seven ImageViews, a LinearLayout, a plain View and a
 * NoSlideViewPager. Callers read the fields directly; the fields cannot be reassigned after
 * construction.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalnotix.live.widget.NoSlideViewPager;

public abstract class ActivityHomeBindingBase extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final ConstraintLayout clMessage;
    @NonNull
    public final ImageView imgHome;
    @NonNull
    public final ImageView imgLocation;
    @NonNull
    public final ImageView imgMe;
    @NonNull
    public final ImageView imgMessage;
    @NonNull
    public final ImageView imgRemind;
    @NonNull
    public final ImageView imgSquare;
    @NonNull
    public final ImageView imgSquareN;
    @NonNull
    public final LinearLayout navigation;
    /**
     * Typed only as View, so callers can use just the methods View offers without a cast.
     */
    @NonNull
    public final View touchBlockView;
    @NonNull
    public final NoSlideViewPager viewPager;


    /**
     * Forwards localFieldCount to ViewDataBinding and assigns each view once. The subclass must
     * pass the views in exactly this parameter order, because several parameters share the
     * ImageView type. A swap would still compile but would point the fields at the wrong views.
     */
    protected ActivityHomeBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	,ConstraintLayout clMessage, ImageView imgHome, ImageView imgLocation, ImageView imgMe, ImageView imgMessage, ImageView imgRemind, ImageView imgSquare, ImageView imgSquareN, LinearLayout navigation, View touchBlockView, NoSlideViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.clMessage = clMessage;
        this.imgHome = imgHome;
        this.imgLocation = imgLocation;
        this.imgMe = imgMe;
        this.imgMessage = imgMessage;
        this.imgRemind = imgRemind;
        this.imgSquare = imgSquare;
        this.imgSquareN = imgSquareN;
        this.navigation = navigation;
        this.touchBlockView = touchBlockView;
        this.viewPager = viewPager;
    }

}
