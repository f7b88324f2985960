/*
 * Maps the start screen into VideoStartBinding and also owns the included binding of the policy
 * terms layout. mapBindings fills 11 slots, using both the ID table and an include table. The
 * private constructor casts the view slots, keeps slot 1 as a PolicyBinding and marks itself
 * dirty. invalidateAll, hasPendingBindings and executeBindings each pass the call on to the
 * included binding, so the two always rebind together.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;
import com.zalnotix.live.widget.FixedTextureVideoView;

public class VideoStartBindingImpl extends VideoStartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table is sized to the same 11 slots as the mapBindings array below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The view in slot 0 contains one include of main_account_common_terms, and its binding is
        // placed in slot 1. That is why the ID table starts at 2.
        sIncludes.setIncludes(
                0
                , new String[]{"main_account_common_terms"}
                , new int[]{1}
                , new int[]{R.layout.main_account_common_terms});
        sViewsWithIds = new SparseIntArray();
        // The IDs take slots 2 to 10, so with the root and the include the array holds 11 entries.
        sViewsWithIds.put(R.id.videoview, 2);
        sViewsWithIds.put(R.id.img_view_bg, 3);
        sViewsWithIds.put(R.id.sv_start, 4);
        sViewsWithIds.put(R.id.tv_facebook_btn, 5);
        sViewsWithIds.put(R.id.tv_facebook_text, 6);
        sViewsWithIds.put(R.id.img_google_btn, 7);
        sViewsWithIds.put(R.id.tv_google_text, 8);
        sViewsWithIds.put(R.id.tv_more_btn, 9);
        sViewsWithIds.put(R.id.tv_more_text, 10);
    }

    @Nullable
    private final PolicyBinding mPolicyInclude;
    @NonNull
    private final android.support.constraint.ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public VideoStartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow alphabetical order of ID names. img_google_btn (slot 7) is cast to
        // RelativeLayout and comes first, and videoview (slot 2) comes last.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[7]
                , (ImageView) bindings[3]
                , (SurfaceView) bindings[4]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (FixedTextureVideoView) bindings[2]);
        // Slot 1 is filled by the include entry above, not by the ID table.
        this.mPolicyInclude = (PolicyBinding) bindings[1];
        // Links the include so its rebind requests go through this binding.
        setContainedBinding(mPolicyInclude);
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the parent also marks the included policy binding dirty, so both rebind on
        // the next pass.
        mPolicyInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work in the include still reports
        // true.
        if (mPolicyInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding has no variables of its own, so the rebind only flushes the included policy
        // binding.
        executeBindingsOn(mPolicyInclude);
    }

}
