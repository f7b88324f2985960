/*
 * Maps a three-view photo layout, consisting of a pager, a dot container and a back image, into
 * the typed fields of ActivityDetailsPhotosBindingBase. The public constructor has mapBindings
 * fill a four-slot array. The private constructor casts the slots and passes them up.
 * invalidateAll then marks the binding dirty and requests a rebind. executeBindings only clears
 * the flag, since nothing is bound from data.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.booking.rtlviewpager.RtlViewPager;
import com.zalnotix.live.R;

public class ActivityDetailsPhotosBinding extends ActivityDetailsPhotosBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // These ids fill slots 1 to 3, and slot 0 is the root layout. The casts in the private
        // constructor depend on these numbers.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.dot_container, 2);
        sViewsWithIds.put(R.id.img_back, 3);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. Access is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityDetailsPhotosBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 covers the root slot plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDetailsPhotosBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are passed in the parent's parameter order: slot 2 as LinearLayout, slot 3 as
        // ImageView, slot 1 as RtlViewPager. A mismatch with the layout throws ClassCastException.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (ImageView) bindings[3], (RtlViewPager) bindings[1]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root view so it can be retrieved from there.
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
            // Reset under the lock so an invalidateAll arriving during the pass is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
