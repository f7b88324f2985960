/*
 * Finds the gift dialog's eight views by id, casts them and passes them to GiftDialogBinding, then
 * tags the root and marks the binding dirty. The flag is read and cleared under this object's
 * lock. Since the layout binds no expressions, executeBindings makes no view updates.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GiftDialogBindingImpl extends GiftDialogBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps to a slot in the array that mapBindings fills. Slot 0 is the RelativeLayout
    // root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.content_layout, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.gift_image, 2);
    sViewsWithIds.put(com.zalnotix.live.R.id.gift_price, 3);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_content, 4);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_ok, 5);
    sViewsWithIds.put(com.zalnotix.live.R.id.check_layout, 6);
    sViewsWithIds.put(com.zalnotix.live.R.id.iv_check, 7);
    sViewsWithIds.put(com.zalnotix.live.R.id.iv_close, 8);
  }
  // views
  @NonNull
  private final RelativeLayout mRoot;

  public GiftDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots cover the root plus eight ids, up to iv_close at 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private GiftDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order. For example, slot 6
    // (check_layout) comes first and slot 1 (content_layout) second.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // This runs after the fields are set. It replaces the -1 start value of the flag with 1 and
    // requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
