/*
 * Holds typed references to a name entry screen's views: a progress row, a back image, a title, a
 * wrapper around an AutoSizeEditText, a body text and a continue text. The subclass passes them in
 * after mapping the inflated tree. This class stores each one in a public final field, so callers
 * work with the views without looking them up by id.
 */
package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

import com.zalnotix.live.widget.AutoSizeEditText;

public abstract class NameEditBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AutoSizeEditText edtName;
    @NonNull
    public final android.widget.ImageView imgBack;
    @NonNull
    public final android.widget.LinearLayout llProgress;
    @NonNull
    public final android.widget.RelativeLayout rlEdtName;
    @NonNull
    public final android.widget.TextView tvContinueBtn;
    @NonNull
    public final android.widget.TextView tvText;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected NameEditBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , AutoSizeEditText edtName, android.widget.ImageView imgBack, android.widget.LinearLayout llProgress, android.widget.RelativeLayout rlEdtName, android.widget.TextView tvContinueBtn, android.widget.TextView tvText, android.widget.TextView tvTitle
    ) {
        // The superclass receives the component, root and local field count before the seven view
        // fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.edtName = edtName;
        this.imgBack = imgBack;
        this.llProgress = llProgress;
        this.rlEdtName = rlEdtName;
        this.tvContinueBtn = tvContinueBtn;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

}
