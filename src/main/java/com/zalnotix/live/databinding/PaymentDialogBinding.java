/*
 * Binds the inflated payment dialog layout. The constructor has mapBindings gather the root and
 * nine id-bearing views into a ten-slot array, then casts each slot into the base fields,
 * including both RtlViewPagers and the CustomTabLayout. It clears the root tag, stores this
 * binding on the root view and marks itself dirty. No expressions are bound, so the three
 * overridden methods only set, clear or test one dirty flag under the object's lock.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.booking.rtlviewpager.RtlViewPager;
import com.zalnotix.live.R;
import com.zalnotix.live.widget.tab.CustomTabLayout;

public class PaymentDialogBinding extends PaymentDialogBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 1 to 9, with slot 0 reserved for the root. For example, R.id.img_close
        // maps to 9, and bindings[9] is passed second to the super constructor as imgClose.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.dot_container, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.pay_view_pager, 5);
        sViewsWithIds.put(R.id.view_guide, 6);
        sViewsWithIds.put(R.id.tv_continue, 7);
        sViewsWithIds.put(R.id.tv_customer, 8);
        sViewsWithIds.put(R.id.img_close, 9);
    }
    // dirty flag bits, all set until the first invalidate
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public PaymentDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout. For example, slots 2 and 5 are both
        // cast to RtlViewPager, slot 2 becoming viewPager and slot 5 payViewPager.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (RtlViewPager) bindings[5]
            , (CustomTabLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (RtlViewPager) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // no bound expressions; only the dirty flags are cleared
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings report true until the requested pass
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
