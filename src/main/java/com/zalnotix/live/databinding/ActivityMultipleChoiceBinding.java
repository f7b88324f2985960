/*
 * Maps a form layout into the fields of ActivityMultipleChoiceBindingBase. The layout has cancel
 * and done labels, and seven sections that each pair a title TextView with a RecyclerView. The
 * public constructor has mapBindings fill a 17-slot array. The private constructor casts the slots
 * and passes them up. invalidateAll then marks the binding dirty and requests a rebind. The root
 * is a LinearLayout, not a ConstraintLayout.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;

public class ActivityMultipleChoiceBinding extends ActivityMultipleChoiceBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Slots 1 and 2 are the cancel and done labels. From slot 3 on, the slots alternate: each
        // odd slot is a title and the next even slot is its RecyclerView. For example, tv_job is
        // slot 7 and recycler2 is slot 8.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.tv_done, 2);
        sViewsWithIds.put(R.id.tv_looking_for, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.recycler1, 6);
        sViewsWithIds.put(R.id.tv_job, 7);
        sViewsWithIds.put(R.id.recycler2, 8);
        sViewsWithIds.put(R.id.tv_education, 9);
        sViewsWithIds.put(R.id.recycler3, 10);
        sViewsWithIds.put(R.id.tv_body_type, 11);
        sViewsWithIds.put(R.id.recycler4, 12);
        sViewsWithIds.put(R.id.tv_description, 13);
        sViewsWithIds.put(R.id.recycler5, 14);
        sViewsWithIds.put(R.id.tv_interest, 15);
        sViewsWithIds.put(R.id.recycler6, 16);
    }

    @NonNull
    private final LinearLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityMultipleChoiceBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 is one root slot plus the sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityMultipleChoiceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven RecyclerViews come first in slot order 4 to 16, followed by the nine TextViews
        // in the parent's parameter order. For example, slot 11 (tv_body_type) is passed before
        // slot 1 (tv_cancel). Swapping two TextView arguments would still compile but would bind
        // the wrong views.
        super(bindingComponent, root, 0, (RecyclerView) bindings[4], (RecyclerView) bindings[6], (RecyclerView) bindings[8], (RecyclerView) bindings[10], (RecyclerView) bindings[12], (RecyclerView) bindings[14], (RecyclerView) bindings[16], (TextView) bindings[11], (TextView) bindings[1], (TextView) bindings[13], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[15], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5]);
        // The root must be a LinearLayout in the layout, or this cast throws ClassCastException.
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // Registers this binding on the root view for later lookup.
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
            // Only the local flag is checked, because there are no child bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock so an invalidateAll from another thread still triggers a later
            // pass.
            this.mDirtyFlags = 0;
        }
    }
}
