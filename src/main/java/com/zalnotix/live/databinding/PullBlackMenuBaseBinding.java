/*
 * Holds the three text options of a menu layout (cancel, pull-black, report) as final fields, set
 * once by a constructor that a generated subclass calls.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PullBlackMenuBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvPullBlack;
    @NonNull
    public final TextView tvReport;

    /**
     * All three parameters are TextViews, so swapping two arguments compiles silently; their order
     * must match the fields.
     */
    protected PullBlackMenuBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvCancel
            , TextView tvPullBlack
            , TextView tvReport) {
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel;
        this.tvPullBlack = tvPullBlack;
        this.tvReport = tvReport;
    }
}
