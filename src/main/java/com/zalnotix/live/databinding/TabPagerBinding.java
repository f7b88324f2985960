/*
 * Builds the tabbed pager binding from an inflated tree whose root is a RelativeLayout rather than
 * a ConstraintLayout. mapBindings places the eight mapped views at slots 1 to 8 of a nine-slot
 * array, and the constructor casts them in the superclass's parameter order. One dirty flag, read
 * and written under the instance lock, marks whether a rebind is pending.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.booking.rtlviewpager.RtlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalnotix.live.R;

public class TabPagerBinding extends TabPagerBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags;

    public TabPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 holds slots 0 to 8. touchBlockView sits at 8, so a smaller size would leave
        // that id outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameters, not slot order. Slot 4 (clear) is first,
        // slot 8 (touchBlockView) goes sixth, and slot 7 (viewpager) is last.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[1]
            , (SlidingTabLayout) bindings[3]
            , (RelativeLayout) bindings[2]
            , (View) bindings[8]
            , (View) bindings[6]
            , (RtlViewPager) bindings[7]
        );
        this.dirtyFlags = -1L;
        // Slot 0 must be a RelativeLayout here. Another root type would throw ClassCastException
        // on this line.
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Swaps the pending flag for zero under the lock. Nothing is written to the views
        // afterwards.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.statusView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.clear, 4);
        sViewsWithIds.put(R.id.service, 5);
        sViewsWithIds.put(R.id.v_black, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
        sViewsWithIds.put(R.id.touchBlockView, 8);
    }
}
