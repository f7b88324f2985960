/*
 * Binds a layout whose only mapped view is its root ConstraintLayout. No id table exists and no
 * child views are exposed. mapBindings fills a one-slot array with the root, which is stored as
 * mboundView0, has its tag cleared and gets this binding recorded on it. The dirty-flag methods
 * only set, clear or test one flag under the object's lock.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleBinding extends SimpleBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null id table means no views are looked up by id, so only the root is mapped.
        sViewsWithIds = null;
    }
    // dirty flag bits, all set until the first invalidate
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public SimpleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the array holds just the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SimpleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed to the base class; it only receives the component, the root and 0
        // local fields.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // no bound expressions; only the dirty flags are cleared
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flag before requestRebind makes hasPendingBindings report true until the
            // pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
