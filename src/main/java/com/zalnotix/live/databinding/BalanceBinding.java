/*
 * Builds the balance binding from an inflated view tree. The constructor has the library's
 * mapBindings collect views into an array by id. It then casts each slot to the type the
 * superclass expects and keeps slot 0 as the root ConstraintLayout. sViewsWithIds is the static
 * table, shared by all instances, that says which slot each layout id fills. After that the only
 * state is dirtyFlags: invalidateAll raises it and executeBindings clears it.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class BalanceBinding extends BalanceBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags;

    public BalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of size 5, slots 0 to 4, and each id in sViewsWithIds lands
        // at its mapped slot. The size therefore has to stay above the largest slot, which is 4
        // for img_icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 means no observable fields are tracked. The arguments follow the superclass
        // parameter order rather than slot order: slot 4 goes first and slot 3 last. A view of
        // another type at any id makes its cast throw ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[3]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag stores this binding on root. If root
        // is this same view, reversing the two calls would wipe that reference on platforms where
        // setRootTag uses the plain tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and zeroes the flags under the instance lock, so a concurrent invalidateAll
        // cannot be lost. Nothing is written to the views after the swap.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.ll_balance, 2);
        sViewsWithIds.put(R.id.tv_balance, 3);
        sViewsWithIds.put(R.id.img_icon, 4);
    }
}
