/*
 * Binds the location layout, which has six id-bearing views and no includes or bound variables.
 * mapBindings fills a seven-slot array: slot 0 is the root and slots 1 to 6 come from
 * sViewsWithIds. The constructor casts these slots into the ActivityLocationBinding fields. The
 * dirty flag only records whether a pass is pending.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.R;

public class ActivityLocationBindingImpl extends ActivityLocationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Each id maps to its array slot, and these numbers must stay in step with the casts in
        // the constructor.
        sViewsWithIds.put(R.id.svg_location, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.tv_meet, 3);
        sViewsWithIds.put(R.id.tv_meet_content, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public ActivityLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out of numeric order to fit the superclass parameters: 2 is the head image and
        // 1 the SVGA view, then text slots 6, 5, 3 and 4 (cancel, location, meet, meet content).
        super(bindingComponent, root, 0, (ImageView) bindings[2], (SVGAImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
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
        // Reads and clears the flag under the lock. There are no values to set, so a pass leaves
        // the views as inflated.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
