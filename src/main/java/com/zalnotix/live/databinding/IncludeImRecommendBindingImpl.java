/*
 * Concrete binding for the recommendation include. mapBindings gathers the root and three
 * id-tagged views into one array, and the private constructor casts them into
 * IncludeImRecommendBinding's fields. Construction ends by clearing the root's tag, storing this
 * binding on the root and calling invalidateAll, which sets mDirtyFlags and schedules a rebind.
 * executeBindings resets the flags under the lock and touches no view.
 */
package com.zalnotix.live.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class IncludeImRecommendBindingImpl extends IncludeImRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refresh_button, 1);
        sViewsWithIds.put(R.id.refresh_icon, 2);
        sViewsWithIds.put(R.id.recommend_list, 3);
    }

    @NonNull
    private final ViewGroup mRoot;

    /**
     * Starts at -1, with all bits set, and becomes 1 in invalidateAll. Any nonzero value means a
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public IncludeImRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root in slot 0 plus three ids gives 4 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IncludeImRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list sits in slot 3 but is the first argument; the button and icon come from slots 1
        // and 2.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (View) bindings[1]
                , (View) bindings[2]);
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
