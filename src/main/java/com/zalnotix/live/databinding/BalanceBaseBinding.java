/*
 * Keeps direct references to four views of a balance layout, an icon, a container, a list and a
 * text, so callers can reach them without looking them up. A concrete subclass finds the views and
 * hands them to the protected constructor once, and the final fields never change after that.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BalanceBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView balanceText;

    protected BalanceBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, LinearLayout balanceLayout, RecyclerView recyclerView,
        TextView balanceText) {
        // Java runs the superclass constructor first, so the root and the observable-field count
        // reach ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.balanceLayout = balanceLayout;
        this.recyclerView = recyclerView;
        this.balanceText = balanceText;
    }
}
