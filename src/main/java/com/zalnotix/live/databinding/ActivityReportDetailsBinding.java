/*
 * Maps a form layout into the fields of ActivityReportDetailsBindingBase. The layout has a top
 * ConstraintLayout, a back image, an AppCompatEditText and a submit TextView. The public
 * constructor has mapBindings fill a five-slot array. The private constructor casts the slots and
 * passes them up. invalidateAll then sets the dirty flag and requests a rebind. executeBindings
 * only clears that flag, since nothing is bound from data.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotix.live.R;

public class ActivityReportDetailsBinding extends ActivityReportDetailsBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // These ids fill slots 1 to 4, with slot 0 as the root. The casts below read these exact
        // positions.
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.edit, 3);
        sViewsWithIds.put(R.id.tv_submit, 4);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It is only accessed inside synchronized (this).
     */
    private long mDirtyFlags = -1L;

    public ActivityReportDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is one root slot plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityReportDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order. Slot 3 (edit) must be an AppCompatEditText in
        // the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (AppCompatEditText) bindings[3], (ImageView) bindings[2], (TextView) bindings[4]);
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
            long dirtyFlags = this.mDirtyFlags;
            // Reset under the lock so a concurrent invalidateAll is not lost.
            this.mDirtyFlags = 0;
        }
    }
}
