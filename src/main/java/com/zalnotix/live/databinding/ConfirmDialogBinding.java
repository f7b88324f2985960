/*
 * Holds typed references to the four text views of a confirm dialog layout: title, content, cancel
 * and ok. A subclass finds these views in the inflated tree and passes them in, and this base
 * class only stores them as final fields for callers to read.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnOk;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding. The four views must arrive in
     * this parameter order, so a subclass has to match the order and not the layout order.
     */
    protected ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView btnCancel
            , TextView btnOk
            , TextView tvContent
            , TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
