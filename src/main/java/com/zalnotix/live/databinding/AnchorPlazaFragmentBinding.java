/*
 * Binds the anchor plaza layout. Four id-bearing views fill slots 1 to 4 of a five-slot array from
 * mapBindings, and the constructor reorders them to fit AnchorPlazaBinding's parameters: list,
 * rank button, tabs, pager. With no bound variables, the flag only marks whether a rebind is
 * pending, and executeBindings just clears it.
 */
package com.zalnotix.live.databinding;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnotix.live.R;

public class AnchorPlazaFragmentBinding extends AnchorPlazaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the order written here, not the superclass parameter order. The cast
        // indices in the constructor must change with them.
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.rank_button, 2);
        sViewsWithIds.put(R.id.nation_list, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public AnchorPlazaFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AnchorPlazaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, since nothing here registers an observed field. Slot 2 is
        // cast only to View, so it accepts whatever view type the layout uses.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3]
                , (View) bindings[2]
                , (CommonTabLayout) bindings[1]
                , (ViewPager) bindings[4]);
        // Slot 0 is the root. Its mapping tag is cleared before setRootTag links this binding to
        // it.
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
