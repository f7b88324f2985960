/*
 * Maps a home layout into the typed fields of ActivityHomeBindingBase. The layout has a pager, a
 * navigation LinearLayout holding several icons, a message container and a plain View. The public
 * constructor has mapBindings fill a 12-slot array. The private constructor casts each slot and
 * hands it up. invalidateAll then marks the binding dirty and requests a rebind. executeBindings
 * only clears the flag.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;
import com.zalnotix.live.widget.NoSlideViewPager;

public class ActivityHomeBinding extends ActivityHomeBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Slots 1 to 11 are filled from these ids and slot 0 holds the root. The numbers must stay
        // in step with the casts in the private constructor.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.navigation, 2);
        sViewsWithIds.put(R.id.img_home, 3);
        sViewsWithIds.put(R.id.img_location, 4);
        sViewsWithIds.put(R.id.img_square_n, 5);
        sViewsWithIds.put(R.id.img_square, 6);
        sViewsWithIds.put(R.id.cl_message, 7);
        sViewsWithIds.put(R.id.img_remind, 8);
        sViewsWithIds.put(R.id.img_message, 9);
        sViewsWithIds.put(R.id.img_me, 10);
        sViewsWithIds.put(R.id.touchBlockView, 11);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is one root slot plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. Slot 7 (cl_message)
        // comes first, slot 1 is cast to NoSlideViewPager last, and slot 11 is passed as a plain
        // View.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[8], (ImageView) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[2], (View) bindings[11], (NoSlideViewPager) bindings[1]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here, because hasPendingBindings only tests against zero.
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
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock so a concurrent invalidateAll is not lost.
            this.mDirtyFlags = 0;
        }
    }
}
