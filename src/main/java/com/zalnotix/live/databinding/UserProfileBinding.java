/*
 * Builds the user profile binding, the largest layout here. mapBindings scans the inflated tree
 * into a 41-slot array using the static sViewsWithIds table, which maps each of 40 layout ids to
 * its own slot from 1 to 40. The private constructor casts all 40 slots to their view types and
 * passes them to the superclass in its parameter order, and slot 0 becomes the root
 * ConstraintLayout. The instance then keeps one long dirty flag under its own lock: invalidateAll
 * raises it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalnotix.live.R;
import com.zalnotix.live.widget.CircleImageView;

public class UserProfileBinding extends UserProfileBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public UserProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is one more than the highest mapped slot (40, dot_Layout), since slot 0 is the root.
        // A new mapped id needs both a new entry below and a larger size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not slot numbers. Slot 19
        // (cons_vip) is first, slot 36 (vip_img_icon) last, and tv_name at slot 9 is the thirtieth
        // argument, cast to TextView. Each slot from 1 to 40 appears exactly once. A view whose
        // type differs from its cast throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[19],
                (LinearLayout) bindings[40],
                (ImageView) bindings[32],
                (ImageView) bindings[27],
                (ImageView) bindings[3],
                (ImageView) bindings[38],
                (CircleImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[18],
                (ImageView) bindings[2],
                (ImageView) bindings[15],
                (ImageView) bindings[22],
                (RelativeLayout) bindings[35],
                (RelativeLayout) bindings[5],
                (LinearLayout) bindings[37],
                (ConstraintLayout) bindings[12],
                (ProgressBar) bindings[16],
                (RelativeLayout) bindings[31],
                (RelativeLayout) bindings[26],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[21],
                (RelativeLayout) bindings[14],
                (SVGAImageView) bindings[17],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[10],
                (TextView) bindings[34],
                (TextView) bindings[33],
                (TextView) bindings[29],
                (TextView) bindings[28],
                (TextView) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[13],
                (View) bindings[4],
                (View) bindings[20],
                (View) bindings[25],
                (View) bindings[30],
                (ViewPager) bindings[39],
                (ImageView) bindings[36]);

        // -1L sets all 64 bits so the binding is pending from the start, and invalidateAll then
        // replaces this with 1L.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's plain tag comes before setRootTag. If root is this view and
        // setRootTag uses the plain tag, the opposite order would drop the stored binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Requested outside the lock, so scheduling the pass does not happen while holding this
        // binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Read and reset happen together under the lock, so a flag set by a concurrent
            // invalidateAll is kept for the next pass. Nothing is written to the views afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    static {
        // No included layouts, so mapBindings gets null for them and maps only the ids listed
        // below.
        sIncludes = null;
        // Each put pairs a layout id with its array slot. The slots run 1 to 40 with no gaps, and
        // slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.img_setting, 2);
        sViewsWithIds.put(R.id.img_edt, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.ll_title, 5);
        sViewsWithIds.put(R.id.rl_icon, 6);
        sViewsWithIds.put(R.id.img_header_icon, 7);
        sViewsWithIds.put(R.id.img_photo_icon, 8);
        sViewsWithIds.put(R.id.tv_name, 9);
        sViewsWithIds.put(R.id.tv_age, 10);
        sViewsWithIds.put(R.id.tv_vip, 11);
        sViewsWithIds.put(R.id.ll_voice, 12);
        sViewsWithIds.put(R.id.tv_voice_time, 13);
        sViewsWithIds.put(R.id.rl_voice, 14);
        sViewsWithIds.put(R.id.img_svg_voice, 15);
        sViewsWithIds.put(R.id.progress_bar, 16);
        sViewsWithIds.put(R.id.svg_voice, 17);
        sViewsWithIds.put(R.id.img_record_icon, 18);
        sViewsWithIds.put(R.id.cons_vip, 19);
        sViewsWithIds.put(R.id.view_line, 20);
        sViewsWithIds.put(R.id.rl_vip, 21);
        sViewsWithIds.put(R.id.img_vip_icon, 22);
        sViewsWithIds.put(R.id.tv_vip_name, 23);
        sViewsWithIds.put(R.id.tv_vip_type, 24);
        sViewsWithIds.put(R.id.view_line1, 25);
        sViewsWithIds.put(R.id.rl_diamond, 26);
        sViewsWithIds.put(R.id.img_diamond, 27);
        sViewsWithIds.put(R.id.tv_diamond_name, 28);
        sViewsWithIds.put(R.id.tv_diamond_cont, 29);
        sViewsWithIds.put(R.id.view_line2, 30);
        sViewsWithIds.put(R.id.rl_coin, 31);
        sViewsWithIds.put(R.id.img_coin, 32);
        sViewsWithIds.put(R.id.tv_coin_name, 33);
        sViewsWithIds.put(R.id.tv_coin_cont, 34);
        sViewsWithIds.put(R.id.layout_vip_item, 35);
        sViewsWithIds.put(R.id.vip_img_icon, 36);
        sViewsWithIds.put(R.id.ll_vip_text, 37);
        sViewsWithIds.put(R.id.img_go, 38);
        sViewsWithIds.put(R.id.viewpager_banner, 39);
        sViewsWithIds.put(R.id.dot_Layout, 40);
    }
}
