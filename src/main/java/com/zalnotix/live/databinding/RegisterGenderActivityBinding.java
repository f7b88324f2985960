/*
 * Concrete binding for a gender choice layout, built the same way as the birthday one. mapBindings
 * fills a seven-slot array with the root at 0 and six id'd views after it. The casts hand those
 * views to RegisterGenderBinding, and the dirty flag only tracks whether a rebind is pending,
 * since no variables exist.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class RegisterGenderActivityBinding extends RegisterGenderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.rl_man_bg goes to slot 2, so bindings[2] is cast to RelativeLayout and becomes rlManBg;
     * an index here and its cast below must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.rl_man_bg, 2);
        sViewsWithIds.put(R.id.iv_man_selected, 3);
        sViewsWithIds.put(R.id.rl_woman_bg, 4);
        sViewsWithIds.put(R.id.iv_woman_selected, 5);
        sViewsWithIds.put(R.id.tv_continue_btn, 6);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public RegisterGenderActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the superclass parameter order, not slot order: 1, 3, 5, 2, 4, 6. A wrong
     * index either throws ClassCastException or, between same-typed views, silently swaps two
     * fields.
     */
    private RegisterGenderActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]);
        this.mRoot = (ViewGroup) bindings[0];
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

    /**
     * Only clears the flag; with no variables there is nothing to write into the views.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
