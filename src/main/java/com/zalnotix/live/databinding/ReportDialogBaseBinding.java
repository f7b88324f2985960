package com.zalnotix.live.databinding;

import androidx.annotation.NonNull;

/**
 * Holds typed references to a report dialog's views: a title, a divider view and five option text
 * views (tvPornography, tvViolence, tvAdvertising, tvUnderage, tvOther). The subclass supplies
 * them already cast after mapping the inflated tree. This class only keeps them in public final
 * fields, so callers can attach listeners to each option directly.
 */
public abstract class ReportDialogBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvAdvertising;
    @NonNull
    public final android.widget.TextView tvOther;
    @NonNull
    public final android.widget.TextView tvPornography;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUnderage;
    @NonNull
    public final android.widget.TextView tvViolence;
    @NonNull
    public final android.view.View vLine;

    /**
     * Bind views within a ViewDataBinding.
     *
     * @param bindingComponent The binding components associated with this binding.
     * @param root             The root View of the layout.
     */
    protected ReportDialogBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.TextView tvAdvertising, android.widget.TextView tvOther, android.widget.TextView tvPornography, android.widget.TextView tvTitle, android.widget.TextView tvUnderage, android.widget.TextView tvViolence, android.view.View vLine
    ) {
        // The superclass takes the component, root and local field count before the seven view
        // fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.tvAdvertising = tvAdvertising;
        this.tvOther = tvOther;
        this.tvPornography = tvPornography;
        this.tvTitle = tvTitle;
        this.tvUnderage = tvUnderage;
        this.tvViolence = tvViolence;
        this.vLine = vLine;
    }

}
