/*
 * Holds typed references to a recommendation list and its refresh button and icon. A subclass
 * resolves the views and passes them in, and the fields are final once constructed.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeImRecommendBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recommendList;
    @NonNull
    public final View refreshButton;
    @NonNull
    public final View refreshIcon;

    /**
     * The argument order is list, button, icon. The two View parameters share a type, so swapping
     * them still compiles.
     */
    protected IncludeImRecommendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recommendList
            , View refreshButton
            , View refreshIcon) {
        super(bindingComponent, root, localFieldCount);
        this.recommendList = recommendList;
        this.refreshButton = refreshButton;
        this.refreshIcon = refreshIcon;
    }
}
