/*
 * Maps the update screen into UpdateBinding. The screen has a header with a back image, title and
 * text, nine repeated item rows, each made of a RelativeLayout, icon, ProgressBar and update
 * image, and a continue button. mapBindings fills 42 slots, which the private constructor casts
 * and passes on. A dirty flag kept under the instance lock then records whether a rebind is
 * pending.
 */
package com.zalnotix.live.databinding;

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

import com.zalnotix.live.R;

public class UpdateBindingImpl extends UpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are the header: the progress LinearLayout, back image, title and text.
        sViewsWithIds.put(R.id.ll_progress, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_text, 4);
        // Each item row uses four consecutive slots starting at 5 + 4 × row. Row 0 uses
        // rl_img_home, img_icon, progress_0 and img_update_0 at 5 to 8. Row 3 uses rl_img3 at 17,
        // img_icon_3 at 18, progress_3 at 19 and img_update_3 at 20.
        sViewsWithIds.put(R.id.rl_img_home, 5);
        sViewsWithIds.put(R.id.img_icon, 6);
        sViewsWithIds.put(R.id.progress_0, 7);
        sViewsWithIds.put(R.id.img_update_0, 8);
        sViewsWithIds.put(R.id.rl_img1, 9);
        sViewsWithIds.put(R.id.img_icon_1, 10);
        sViewsWithIds.put(R.id.progress_1, 11);
        sViewsWithIds.put(R.id.img_update_1, 12);
        sViewsWithIds.put(R.id.rl_img2, 13);
        sViewsWithIds.put(R.id.img_icon_2, 14);
        sViewsWithIds.put(R.id.progress_2, 15);
        sViewsWithIds.put(R.id.img_update_2, 16);
        sViewsWithIds.put(R.id.rl_img3, 17);
        sViewsWithIds.put(R.id.img_icon_3, 18);
        sViewsWithIds.put(R.id.progress_3, 19);
        sViewsWithIds.put(R.id.img_update_3, 20);
        sViewsWithIds.put(R.id.rl_img4, 21);
        sViewsWithIds.put(R.id.img_icon_4, 22);
        sViewsWithIds.put(R.id.progress_4, 23);
        sViewsWithIds.put(R.id.img_update_4, 24);
        sViewsWithIds.put(R.id.rl_img5, 25);
        sViewsWithIds.put(R.id.img_icon_5, 26);
        sViewsWithIds.put(R.id.progress_5, 27);
        sViewsWithIds.put(R.id.img_update_5, 28);
        sViewsWithIds.put(R.id.rl_img6, 29);
        sViewsWithIds.put(R.id.img_icon_6, 30);
        sViewsWithIds.put(R.id.progress_6, 31);
        sViewsWithIds.put(R.id.img_update_6, 32);
        sViewsWithIds.put(R.id.rl_img7, 33);
        sViewsWithIds.put(R.id.img_icon_7, 34);
        sViewsWithIds.put(R.id.progress_7, 35);
        sViewsWithIds.put(R.id.img_update_7, 36);
        sViewsWithIds.put(R.id.rl_img8, 37);
        sViewsWithIds.put(R.id.img_icon_8, 38);
        sViewsWithIds.put(R.id.progress_8, 39);
        sViewsWithIds.put(R.id.img_update_8, 40);
        // The continue button takes the last slot, 41. Row 8 ends at 5 + 4 × 8 + 3 = 40.
        sViewsWithIds.put(R.id.tv_continue_btn, 41);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public UpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Forty-one IDs plus slot 0 for the root ConstraintLayout give 42 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private UpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in alphabetical order of ID names, which groups them by kind. The icons
        // come first (slots 6, 10, … 38, after img_back at 2), then the update images (8 to 40 in
        // steps of 4), the LinearLayout, the ProgressBars (7 to 39) and the RelativeLayouts (9 to
        // 37). Last come rl_img_home at slot 5, since "1" sorts before "_", and then the three
        // TextViews.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[6]
                , (ImageView) bindings[10]
                , (ImageView) bindings[14]
                , (ImageView) bindings[18]
                , (ImageView) bindings[22]
                , (ImageView) bindings[26]
                , (ImageView) bindings[30]
                , (ImageView) bindings[34]
                , (ImageView) bindings[38]
                , (ImageView) bindings[8]
                , (ImageView) bindings[12]
                , (ImageView) bindings[16]
                , (ImageView) bindings[20]
                , (ImageView) bindings[24]
                , (ImageView) bindings[28]
                , (ImageView) bindings[32]
                , (ImageView) bindings[36]
                , (ImageView) bindings[40]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[7]
                , (ProgressBar) bindings[11]
                , (ProgressBar) bindings[15]
                , (ProgressBar) bindings[19]
                , (ProgressBar) bindings[23]
                , (ProgressBar) bindings[27]
                , (ProgressBar) bindings[31]
                , (ProgressBar) bindings[35]
                , (ProgressBar) bindings[39]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[21]
                , (RelativeLayout) bindings[25]
                , (RelativeLayout) bindings[29]
                , (RelativeLayout) bindings[33]
                , (RelativeLayout) bindings[37]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[41]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Slot 0 holds the root ConstraintLayout, which is kept only here.
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked block keeps an invalidation from another thread
            // from being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
