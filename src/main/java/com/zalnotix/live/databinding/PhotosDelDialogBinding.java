/*
 * Holds the cancel and delete TextViews of a dialog layout as typed final fields, so callers
 * attach click handlers without looking views up by id; a generated subclass passes both in once.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PhotosDelDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView deleteBtn;

    protected PhotosDelDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView cancelBtn
            , TextView deleteBtn) {
        super(bindingComponent, root, localFieldCount);
        this.cancelBtn = cancelBtn;
        this.deleteBtn = deleteBtn;
    }
}
