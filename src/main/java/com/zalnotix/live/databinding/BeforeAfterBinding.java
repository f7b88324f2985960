/*
 * Binds the inflated two-sided layout. The constructor asks ViewDataBinding.mapBindings to collect
 * the root and eight id-bearing views into a nine-slot array, then casts each slot into the base
 * class fields. It clears the root tag, stores this binding on the root and marks it dirty. The
 * layout has no bound expressions, so executeBindings, invalidateAll and hasPendingBindings only
 * set, clear or test one dirty flag, each under the object's own lock.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;

public class BeforeAfterBinding extends BeforeAfterBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root. For
        // example, R.id.img_after_head maps to 6, and bindings[6] is passed first to the super
        // constructor as imgAfterHead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_before, 1);
        sViewsWithIds.put(R.id.v_after, 2);
        sViewsWithIds.put(R.id.v_line_before, 3);
        sViewsWithIds.put(R.id.img_before_head, 4);
        sViewsWithIds.put(R.id.v_line_after, 5);
        sViewsWithIds.put(R.id.img_after_head, 6);
        sViewsWithIds.put(R.id.tv_before, 7);
        sViewsWithIds.put(R.id.tv_after, 8);
    }
    // dirty flag bits, all set until the first invalidate
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public BeforeAfterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is the root slot plus the eight ids above, so the array reaches index 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BeforeAfterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalnotix.live.widget.CircleImageView) bindings[6]
            , (com.zalnotix.live.widget.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping has finished with it. setRootTag then records
        // this binding on the root view so it can be retrieved from that view later.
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
            // Any non-zero value marks work as pending. requestRebind then schedules
            // executeBindings, which sets the flags back to 0.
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
