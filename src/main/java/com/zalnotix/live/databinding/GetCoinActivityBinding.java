/*
 * Holds typed references to the views of a coin screen: a back image, coin and countdown texts,
 * the rlVideoItem, rlFyberItem and rlGoBtn rows with a go text, video loading and ready
 * indicators, and a MultiStateView, SwipeRefreshLayout and RecyclerView. A subclass finds the
 * views in the inflated tree and passes them in alphabetical field order. This class only stores
 * them as final public fields.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.base.recyclerview.view.MultiStateView;

public abstract class GetCoinActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final MultiStateView multiStateView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rlFyberItem;
    @NonNull
    public final RelativeLayout rlGoBtn;
    @NonNull
    public final RelativeLayout rlVideoItem;
    @NonNull
    public final TextView tvCoins;
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    public final TextView tvGoText;
    @NonNull
    public final View videoLoadingView;
    @NonNull
    public final View videoReadyView;

    /**
     * Parameters follow the field order, not the layout order, so a subclass must match this
     * signature exactly. Swapped arguments of the same type, for example two of the three
     * RelativeLayouts or the two plain Views, still compile but store the wrong view.
     */
    protected GetCoinActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imgBack
            , MultiStateView multiStateView
            , RecyclerView recyclerView
            , SwipeRefreshLayout refreshLayout
            , RelativeLayout rlFyberItem
            , RelativeLayout rlGoBtn
            , RelativeLayout rlVideoItem
            , TextView tvCoins
            , TextView tvCountdown
            , TextView tvGoText
            , View videoLoadingView
            , View videoReadyView) {
        super(bindingComponent, root, localFieldCount);
        this.imgBack = imgBack;
        this.multiStateView = multiStateView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlFyberItem = rlFyberItem;
        this.rlGoBtn = rlGoBtn;
        this.rlVideoItem = rlVideoItem;
        this.tvCoins = tvCoins;
        this.tvCountdown = tvCountdown;
        this.tvGoText = tvGoText;
        this.videoLoadingView = videoLoadingView;
        this.videoReadyView = videoReadyView;
    }
}
