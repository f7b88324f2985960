/*
 * Holds typed references to a form layout's top bar, back image, editable text field and three
 * text views, tvFm, tvFz and tvSubmit. The subclass passes them in after mapping the inflated
 * tree. This class only keeps them in public final fields, so callers can read, fill or attach
 * listeners to them directly.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

public abstract class InputFormBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.support.constraint.ConstraintLayout clTop;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText edit;
    @NonNull
    public final android.widget.ImageView imgBack;
    @NonNull
    public final android.widget.TextView tvFm;
    @NonNull
    public final android.widget.TextView tvFz;
    @NonNull
    public final android.widget.TextView tvSubmit;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected InputFormBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.support.constraint.ConstraintLayout clTop, android.support.v7.widget.AppCompatEditText edit, android.widget.ImageView imgBack, android.widget.TextView tvFm, android.widget.TextView tvFz, android.widget.TextView tvSubmit
    ) {
        // Java requires the super call first, so the superclass is initialized before the six view
        // fields are set.
        super(bindingComponent, root, localFieldCount);
        this.clTop = clTop;
        this.edit = edit;
        this.imgBack = imgBack;
        this.tvFm = tvFm;
        this.tvFz = tvFz;
        this.tvSubmit = tvSubmit;
    }

}
