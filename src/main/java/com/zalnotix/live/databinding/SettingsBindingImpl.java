/*
 * Builds a SettingsBinding from an inflated settings root. It looks up nine view IDs with
 * mapBindings, casts each slot to the parent's field types and keeps the root ConstraintLayout
 * locally. A single dirty flag, guarded by the instance lock, records whether a rebind is pending.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class SettingsBindingImpl extends SettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow the layout's order: header, back image, then the notify row (3 to
        // 5), the divider view (6) and the vibrate row (7 to 9).
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.message_notify, 3);
        sViewsWithIds.put(R.id.tv_text_message, 4);
        sViewsWithIds.put(R.id.switch_btn, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.message_vibrate, 7);
        sViewsWithIds.put(R.id.tv_text_vibrate, 8);
        sViewsWithIds.put(R.id.switch_btn_vibrate, 9);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout mContainer;
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: nine IDs plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views alphabetically by ID name, so messageVibrate gets slot 7
        // before the Switch at slot 5.
        super(bindingComponent, root, 0
                , (android.support.constraint.ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (android.support.constraint.ConstraintLayout) bindings[3]
                , (android.support.constraint.ConstraintLayout) bindings[7]
                , (Switch) bindings[5]
                , (Switch) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (View) bindings[6]
        );
        // Slot 0, the root ConstraintLayout, has its tag cleared once mapping is done. setRootTag
        // then stores this binding on the root so it can be found from that view.
        this.mContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        setRootTag(root);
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
            dirtyFlags = mDirtyFlags;
            // The copied flags are not consulted afterward. Clearing them is the only effect.
            mDirtyFlags = 0;
        }
    }

}
