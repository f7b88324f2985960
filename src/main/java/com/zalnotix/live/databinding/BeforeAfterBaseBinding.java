/*
 * Holds typed references to the eight views of a layout with two matching sides. Each side has a
 * circular head image, a text view and two plain views. The subclass finds these views in the
 * inflated tree and passes them in already cast. This class only stores them in public final
 * fields, so callers reach each view directly instead of looking it up by id, and it hands the
 * binding component, root and local field count on to ViewDataBinding.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

public abstract class BeforeAfterBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.zalnotix.live.widget.CircleImageView imgAfterHead;
    @NonNull
    public final com.zalnotix.live.widget.CircleImageView imgBeforeHead;
    @NonNull
    public final android.widget.TextView tvAfter;
    @NonNull
    public final android.widget.TextView tvBefore;
    @NonNull
    public final android.view.View vAfter;
    @NonNull
    public final android.view.View vBefore;
    @NonNull
    public final android.view.View vLineAfter;
    @NonNull
    public final android.view.View vLineBefore;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected BeforeAfterBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , com.zalnotix.live.widget.CircleImageView imgAfterHead, com.zalnotix.live.widget.CircleImageView imgBeforeHead, android.widget.TextView tvAfter, android.widget.TextView tvBefore, android.view.View vAfter, android.view.View vBefore, android.view.View vLineAfter, android.view.View vLineBefore
    ) {
        // The superclass is set up before any view field is assigned. After the constructor, each
        // field keeps the same view for the life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.imgAfterHead = imgAfterHead;
        this.imgBeforeHead = imgBeforeHead;
        this.tvAfter = tvAfter;
        this.tvBefore = tvBefore;
        this.vAfter = vAfter;
        this.vBefore = vBefore;
        this.vLineAfter = vLineAfter;
        this.vLineBefore = vLineBefore;
    }

}
