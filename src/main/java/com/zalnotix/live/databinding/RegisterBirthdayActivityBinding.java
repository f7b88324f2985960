/*
 * Concrete binding for a birthday registration layout. The public constructor has mapBindings walk
 * the inflated tree and collect the root plus five views with ids into an array. The private
 * constructor then casts each slot and hands the views to RegisterBirthdayBinding. The layout
 * declares no variables, so the dirty-flag methods only record whether a rebind was requested.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class RegisterBirthdayActivityBinding extends RegisterBirthdayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root, so
     * the ids take 1 to 5 and the array size passed below is 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_progress, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_birthday, 3);
        sViewsWithIds.put(R.id.picker_layout, 4);
        sViewsWithIds.put(R.id.tv_continue_btn, 5);
    }

    @NonNull
    private final ViewGroup mRoot;

    /**
     * Starts at -1L, all bits set, so the binding counts as pending even before invalidateAll
     * narrows it to 1L. executeBindings resets it to 0, and hasPendingBindings reports any nonzero
     * value.
     */
    private long mDirtyFlags = -1L;

    public RegisterBirthdayActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RegisterBirthdayActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (FrameLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]);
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
