/*
 * Abstract binding for a tabbed screen: a back image, a RelativeLayout named rl, the root
 * RelativeLayout, a TabLayout and a ViewPager. The constructor stores each view it receives.
 */
package com.zalnotix.live.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TabsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final RelativeLayout rl;

    /**
     * Holds the layout's root RelativeLayout, which the subclass takes from slot 0. It is separate
     * from the root View that ViewDataBinding receives.
     */
    @NonNull
    public final RelativeLayout mRootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected TabsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , RelativeLayout rl
            , RelativeLayout root1
            , TabLayout tabLayout
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.rl = rl;
        // Assigned from root1 because the name root is already taken by the View parameter passed
        // to super.
        mRootLayout = root1;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
