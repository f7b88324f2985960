/*
 * Holds a back image, a RecyclerView and a SwipeRefreshLayout from one list layout as final fields
 * set once by a generated subclass. The adapter, layout manager and refresh listener are all left
 * to the caller.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeeMeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    /**
     * Named recycleView, not recyclerView as in RefreshRecyclerBindingBase, so code shared between
     * the two bindings cannot rely on one field name.
     */
    @NonNull
    public final RecyclerView recycleView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected SeeMeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , RecyclerView recycleView
            , SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }
}
