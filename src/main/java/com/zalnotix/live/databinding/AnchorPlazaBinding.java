/*
 * Abstract holder for a tab bar, a view pager, a list and a rank button. Each is assigned once,
 * from the views a subclass supplies in constructor order.
 */
package com.zalnotix.live.databinding;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;

public abstract class AnchorPlazaBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView nationList;
    /**
     * Typed as plain View, so the layout may use any kind of view for it.
     */
    @NonNull
    public final View rankButton;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Arguments must follow field order; localFieldCount goes straight to ViewDataBinding.
     */
    protected AnchorPlazaBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView nationList
            , View rankButton
            , CommonTabLayout tabLayout
            , ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.nationList = nationList;
        this.rankButton = rankButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
