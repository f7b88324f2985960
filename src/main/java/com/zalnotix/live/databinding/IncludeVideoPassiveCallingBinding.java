/*
 * Binds an incoming-call style layout to LiveHeaderBinding: two ripple views, avatar, name,
 * country icon and text, loading text, and decline and accept buttons with their labels.
 * mapBindings collects the root and eleven id-tagged views. The private constructor casts them in
 * the superclass's order and stores the root as a ConstraintLayout. It then clears the root tag,
 * attaches this binding and marks it dirty, and executeBindings only clears mDirtyFlags under the
 * binding's lock.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;
import com.zalnotix.live.widget.RippleView;

public class IncludeVideoPassiveCallingBinding extends LiveHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.passive_ring_view, 1);
        sViewsWithIds.put(R.id.ring_view, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.country_icon, 5);
        sViewsWithIds.put(R.id.country_text, 6);
        sViewsWithIds.put(R.id.loading_text, 7);
        sViewsWithIds.put(R.id.decline_button, 8);
        sViewsWithIds.put(R.id.decline_label, 9);
        sViewsWithIds.put(R.id.accept_button, 10);
        sViewsWithIds.put(R.id.accept_label, 11);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    private long mDirtyFlags = -1L;

    public IncludeVideoPassiveCallingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IncludeVideoPassiveCallingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The accept button and label from slots 10 and 11 are passed first, and the two
        // RippleViews from slots 1 and 2 last. Six of the parameters are plain Views, so swapped
        // slots of that type are not caught by the compiler.
        super(bindingComponent, root, 0
                , (View) bindings[10]
                , (View) bindings[11]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[8]
                , (View) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (RippleView) bindings[1]
                , (RippleView) bindings[2]);
        // Unlike the other bindings, the root is cast to ConstraintLayout, so a layout whose root
        // is another view group fails here with a ClassCastException.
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
