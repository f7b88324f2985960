/*
 * Binds the boost page layout, which nests an include_home_default layout inside its multi-state
 * view. mapBindings fills a seven-slot array from both the include table and the id table. The
 * constructor passes the views and the child RefreshViewBinding from that array to the base class.
 * executeBindings, invalidateAll and hasPendingBindings each also act on the child, so a rebind or
 * a pending check covers both layouts.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;

public class BoostPageBinding extends BoostPageBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has seven slots to match the bindings array. setIncludes says the view
        // in slot 1 holds one include, include_home_default, built from
        // R.layout.include_home_default, whose binding is placed in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            1, new String[] {"include_home_default"}, new int[] {2}, new int[] {R.layout.include_home_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 3);
        sViewsWithIds.put(R.id.img_location, 4);
        sViewsWithIds.put(R.id.img_boost, 5);
        sViewsWithIds.put(R.id.content_view, 6);
    }
    // dirty flag bits, all set until the first invalidate
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public BoostPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the multi-state view, the included binding and the four ids
        // from 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BoostPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is passed here, where the other layouts pass 0. Slot 1 has no entry
        // in sViewsWithIds, so the multi-state view is located by its tag rather than by an id.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (RefreshViewBinding) bindings[2]
            , (com.zalnotix.live.base.recyclerview.view.MultiStateView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The multi-state view's tag is cleared as well as the root's, because that tag was used
        // to find it.
        this.multiStateView.setTag(null);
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
        // run the pending bindings of the included layout
        executeBindingsOn(contentState);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag here is 0x2 rather than 0x1; any non-zero value makes hasPendingBindings
            // report true. The child is invalidated before requestRebind, so both bindings are
            // dirty when the pass runs.
            mDirtyFlags = 0x2L;
        }
        contentState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are 0.
        if (contentState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
