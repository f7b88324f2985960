/*
 * Concrete ItemLikeMeBinding that finds six header views by id, two images, two text views and two
 * plain views, and stores them in the parent's fields. mapBindings returns a seven-slot array that
 * the private constructor unpacks in the parent's alphabetical parameter order. The only state is
 * a dirty flag shared by invalidateAll, hasPendingBindings and executeBindings under the object's
 * lock.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.R;

public class ItemLikeHeaderBinding extends ItemLikeMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 6 here; slot 0 is reserved for the root, giving the 7 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.badge_view, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.count_text, 5);
        sViewsWithIds.put(R.id.action_view, 6);
    }

    @NonNull
    private final ViewGroup mRoot;

    private long mDirtyFlags = -1L;

    public ItemLikeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemLikeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order is action, avatar, badge, count, icon, name, so the slots go in as 6, 2, 3,
        // 5, 1, 4.
        super(bindingComponent, root, 0
                , (View) bindings[6]
                , (ImageView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]);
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
