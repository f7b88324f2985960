/*
 * Holds the four views of a refreshable boost list: an image, a title, a swipe-to-refresh
 * container and the RecyclerView inside it. A subclass that has already located these views
 * assigns them once through the protected constructor, and the fields are final from then on.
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

public abstract class BoostRefreshBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView boostImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    protected BoostRefreshBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView boostImage, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
        TextView titleText) {
        // The superclass must be initialised before the final view fields are set.
        // _localFieldCount is the number of observable fields the base class will track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.boostImage = boostImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }
}
