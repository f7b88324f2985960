/*
 * Abstract holder for a back image, a list, a swipe-refresh container and a title text. Each is
 * assigned once, in constructor order, from views a subclass has mapped.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CoinDateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments must come in field order; localFieldCount is forwarded to ViewDataBinding
     * unchanged.
     */
    protected CoinDateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , RecyclerView recyclerView
            , SwipeRefreshLayout refreshLayout
            , TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }
}
