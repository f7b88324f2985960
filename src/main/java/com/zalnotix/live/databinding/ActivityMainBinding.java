/*
 * Binds a layout whose only mapped view is its root ConstraintLayout, so there are no typed child
 * fields. mapBindings fills a one-slot array. The constructor takes slot 0 as the root, registers
 * the binding on it and calls invalidateAll to request a rebind. The rebind cycle only sets and
 * clears the dirty flag.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMainBinding extends ActivityMainBindingBase {

    /**
     * Both lookups are null: the layout has no includes and no id-mapped views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is just the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast assumes the layout's root is a ConstraintLayout; another root type throws
        // ClassCastException.
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock so an invalidateAll during the pass is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
