/*
 * Binds the confirm dialog layout, with its delete and cancel buttons, to the fields of
 * PhotosDelDialogBinding. The static table gives each view ID a slot in the array that mapBindings
 * fills. The private constructor casts those slots into the parent's fields, and the dirty-flag
 * methods track whether a rebind is pending.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class ConfirmDialogBindingImpl extends PhotosDelDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root container and the two IDs take slots 1 and 2, so the array
        // size passed below is 3.
        sViewsWithIds.put(R.id.tv_del_btn, 1);
        sViewsWithIds.put(R.id.tv_cancel_btn, 2);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextViews are passed cancel first (slot 2), then delete (slot 1). That is
        // alphabetical order of their ID names, not slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // The field starts at -1, so every bit is dirty. invalidateAll narrows it to 0x1 and asks
        // the base class for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
