/*
 * Maps the profile screen's 27 identified views into ProfileBinding, casting each mapped slot to
 * its view type. The screen holds a header with a back image and a row each for name, birthday,
 * gender, about and personal, plus separator views. The constructor finishes by marking the
 * binding dirty. The three overridden methods then keep a one-bit dirty flag under a lock, so a
 * pending rebind can be reported and then cleared.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class ProfileBindingImpl extends ProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Rows are laid out in sequence. For birthday, the container is at 8, the label at 9, the
        // value at 10, the image at 11 and the separator at 12.
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.cost_name, 3);
        sViewsWithIds.put(R.id.tv_text_name, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.img_name, 6);
        sViewsWithIds.put(R.id.view_name, 7);
        sViewsWithIds.put(R.id.cost_birthday, 8);
        sViewsWithIds.put(R.id.tv_text_birthday, 9);
        sViewsWithIds.put(R.id.tv_birthday, 10);
        sViewsWithIds.put(R.id.img_birthday, 11);
        sViewsWithIds.put(R.id.view_birthday, 12);
        sViewsWithIds.put(R.id.cost_gender, 13);
        sViewsWithIds.put(R.id.tv_text_gender, 14);
        // The gender row has no image ID, so its value at 15 is followed directly by the about
        // row's separator at 16, which comes before cost_about at 17.
        sViewsWithIds.put(R.id.tv_gender, 15);
        sViewsWithIds.put(R.id.view_about, 16);
        sViewsWithIds.put(R.id.cost_about, 17);
        sViewsWithIds.put(R.id.tv_text_about, 18);
        sViewsWithIds.put(R.id.tv_about, 19);
        sViewsWithIds.put(R.id.img_about, 20);
        // view_gender takes slot 21 after the about row, even though gender's other views sit at
        // 13 to 15.
        sViewsWithIds.put(R.id.view_gender, 21);
        sViewsWithIds.put(R.id.view_personal, 22);
        sViewsWithIds.put(R.id.cost_personal, 23);
        sViewsWithIds.put(R.id.tv_text_personal, 24);
        sViewsWithIds.put(R.id.tv_personal, 25);
        sViewsWithIds.put(R.id.img_personal, 26);
        sViewsWithIds.put(R.id.view, 27);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 IDs plus slot 0 for the root container give 28 slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow alphabetical order of ID names rather than slot order. For example,
        // cost_about (slot 17) comes second, right after cl_top (slot 1). A new view has to be
        // inserted at its name's place in this list.
        super(bindingComponent, root, 0
                , (android.support.constraint.ConstraintLayout) bindings[1]
                , (android.support.constraint.ConstraintLayout) bindings[17]
                , (android.support.constraint.ConstraintLayout) bindings[8]
                , (android.support.constraint.ConstraintLayout) bindings[13]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.support.constraint.ConstraintLayout) bindings[23]
                , (ImageView) bindings[20]
                , (ImageView) bindings[2]
                , (ImageView) bindings[11]
                , (ImageView) bindings[6]
                , (ImageView) bindings[26]
                , (TextView) bindings[19]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (TextView) bindings[5]
                , (TextView) bindings[25]
                , (TextView) bindings[18]
                , (TextView) bindings[9]
                , (TextView) bindings[14]
                , (TextView) bindings[4]
                , (TextView) bindings[24]
                , (View) bindings[27]
                , (View) bindings[16]
                , (View) bindings[12]
                , (View) bindings[21]
                , (View) bindings[7]
                , (View) bindings[22]
        );
        // Slot 0 is the root ConstraintLayout, which is kept only here and not passed to the
        // parent.
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Must come after setRootTag so the binding is attached to its root before the first
        // rebind is requested.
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
            // Clearing to 0 here is what makes hasPendingBindings report false once a rebind has
            // run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
