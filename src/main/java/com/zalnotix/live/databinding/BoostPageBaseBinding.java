/*
 * Holds typed references to a page's top bar, two image views, a content frame, a multi-state
 * container and the binding of an included layout. The subclass supplies all of these after
 * mapping the inflated tree. Plain views are only stored. The included RefreshViewBinding is
 * stored and also registered as a contained binding, which links the two bindings for rebinding.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

public abstract class BoostPageBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.support.constraint.ConstraintLayout clTop;
    @NonNull
    public final android.widget.FrameLayout contentView;
    @NonNull
    public final android.widget.ImageView imgBoost;
    @NonNull
    public final android.widget.ImageView imgLocation;
    @NonNull
    public final RefreshViewBinding contentState;
    @NonNull
    public final com.zalnotix.live.base.recyclerview.view.MultiStateView multiStateView;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected BoostPageBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.support.constraint.ConstraintLayout clTop, android.widget.FrameLayout contentView, android.widget.ImageView imgBoost, android.widget.ImageView imgLocation, RefreshViewBinding contentState, com.zalnotix.live.base.recyclerview.view.MultiStateView multiStateView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.contentView = contentView;
        this.imgBoost = imgBoost;
        this.imgLocation = imgLocation;
        this.contentState = contentState;
        // The child is registered right after the field is assigned, so the binding linked here is
        // the same one later read through contentState.
        setContainedBinding(this.contentState);
        this.multiStateView = multiStateView;
    }

}
