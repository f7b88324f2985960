/*
 * Collects the 38 id-mapped views of a details layout into typed fields held by
 * ActivityDetailsBindingBase. The public constructor has mapBindings fill a 39-slot array from the
 * root view. The private constructor casts every slot to its field type and hands them all to the
 * parent. It then calls invalidateAll, which sets the dirty flag and requests a rebind. There are
 * no included layouts or bound expressions, so executeBindings only clears the flag.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.booking.rtlviewpager.RtlViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.R;

public class ActivityDetailsBinding extends ActivityDetailsBindingBase {

    /**
     * Null because this layout has no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        // Each resource id maps to the array slot mapBindings fills. Slots run 1 to 38 without
        // gaps, with slot 0 reserved for the root layout. Adding a view means adding a slot here,
        // raising the count passed to mapBindings, and adding the cast below.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.ll_voice, 3);
        sViewsWithIds.put(R.id.tv_voice_time, 4);
        sViewsWithIds.put(R.id.img_svg_voice, 5);
        sViewsWithIds.put(R.id.svg_voice, 6);
        sViewsWithIds.put(R.id.guide_line, 7);
        sViewsWithIds.put(R.id.img_like, 8);
        sViewsWithIds.put(R.id.like_count, 9);
        sViewsWithIds.put(R.id.dot_container, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.cl_gender, 12);
        sViewsWithIds.put(R.id.img_gender, 13);
        sViewsWithIds.put(R.id.tv_age, 14);
        sViewsWithIds.put(R.id.cl_vip, 15);
        sViewsWithIds.put(R.id.img_vip, 16);
        sViewsWithIds.put(R.id.tv_vip, 17);
        sViewsWithIds.put(R.id.img_country, 18);
        sViewsWithIds.put(R.id.tv_location, 19);
        sViewsWithIds.put(R.id.cl_content_view, 20);
        sViewsWithIds.put(R.id.cl_i_want, 21);
        sViewsWithIds.put(R.id.tv_i_want, 22);
        sViewsWithIds.put(R.id.tv_i_want_title, 23);
        sViewsWithIds.put(R.id.cl_about_me, 24);
        sViewsWithIds.put(R.id.tv_about_me, 25);
        sViewsWithIds.put(R.id.tv_about_me_title, 26);
        sViewsWithIds.put(R.id.recycler_layout, 27);
        sViewsWithIds.put(R.id.recycler, 28);
        sViewsWithIds.put(R.id.view_line, 29);
        sViewsWithIds.put(R.id.ad_layout, 30);
        sViewsWithIds.put(R.id.img_back, 31);
        sViewsWithIds.put(R.id.img_setting, 32);
        sViewsWithIds.put(R.id.ll_bottom_table, 33);
        sViewsWithIds.put(R.id.img_gift, 34);
        sViewsWithIds.put(R.id.img_voice, 35);
        sViewsWithIds.put(R.id.img_video, 36);
        sViewsWithIds.put(R.id.cl_hi, 37);
        sViewsWithIds.put(R.id.img_hi, 38);
    }

    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * A nonzero value means a rebind is pending. It starts at -1L and is replaced by 1L when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 39 is the array size: one root slot plus the 38 ids above. A smaller size would
        // leave the higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private ActivityDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are ordered to match the parent's parameter list, not slot order. For
        // example, slot 30 (ad_layout) is passed first as a FrameLayout. Every cast must match the
        // layout's view type, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) bindings[30], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[37], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[15], (LinearLayout) bindings[10], (View) bindings[7], (ImageView) bindings[31], (ImageView) bindings[18], (ImageView) bindings[13], (ImageView) bindings[34], (ImageView) bindings[38], (ImageView) bindings[8], (ImageView) bindings[32], (ImageView) bindings[5], (ImageView) bindings[36], (ImageView) bindings[16], (ImageView) bindings[35], (TextView) bindings[9], (LinearLayout) bindings[33], (ConstraintLayout) bindings[3], (RecyclerView) bindings[28], (RelativeLayout) bindings[27], (NestedScrollView) bindings[1], (SVGAImageView) bindings[6], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[14], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[19], (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[4], (View) bindings[29], (RtlViewPager) bindings[2]);
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tag that the mapping step reads from the root layout.
        this.mRoot.setTag(null);
        // Registers this binding on the root view for later lookup from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough, since only the zero test in hasPendingBindings reads
            // it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the local flag counts, because there are no child bindings to ask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the lock so a concurrent invalidateAll is not lost; no views are updated
            // in this pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
