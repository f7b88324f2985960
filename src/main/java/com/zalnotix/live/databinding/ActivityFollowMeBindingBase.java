/*
 * Holds final public references to a ConstraintLayout, an ImageView, a RecyclerView and a
 * SwipeRefreshLayout. A subclass supplies them once through the protected constructor. The field
 * names need not match the layout ids. For example, refreshLayout receives the view whose id is
 * refresh.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public abstract class ActivityFollowMeBindingBase extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;


    protected ActivityFollowMeBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
	,ConstraintLayout clRoot, ImageView imgBack, RecyclerView recycleView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.imgBack = imgBack;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }

}
