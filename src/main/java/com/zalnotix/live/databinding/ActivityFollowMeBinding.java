/*
 * Maps a list layout with a refresh container, a RecyclerView, a top ConstraintLayout and a back
 * image into the fields of ActivityFollowMeBindingBase. The public constructor has mapBindings
 * fill a five-slot array. The private constructor casts each slot and passes it up, then
 * invalidateAll sets the dirty flag and requests a rebind. Nothing is bound from data, so each
 * executeBindings pass only resets the flag.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;

public class ActivityFollowMeBinding extends ActivityFollowMeBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Slot numbers 1 to 4 are what the casts below read, with slot 0 as the root layout.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycleView, 2);
        sViewsWithIds.put(R.id.cl_top, 3);
        sViewsWithIds.put(R.id.img_back, 4);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It is only touched inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityFollowMeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is one root slot plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityFollowMeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order. Slot 3 (cl_top) becomes clRoot and slot 1
        // (refresh) becomes refreshLayout, each cast to the type the layout must declare.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (ImageView) bindings[4], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Registers this binding on the root view so it can be found from that view.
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
            // Reset under the lock so an invalidateAll from another thread during the pass still
            // triggers a later rebind.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
