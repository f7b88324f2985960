/*
 * Finds the dialog's views in an inflated tree and hands them to CleanDialogBinding. The public
 * constructor maps ids to array slots through sViewsWithIds. The private constructor casts each
 * slot to its view type, clears the root's tag, stores this binding on the root and marks
 * everything dirty. With no bound expressions, a rebind pass only clears the dirty flag.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CleanDialogBindingImpl extends CleanDialogBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the array that mapBindings returns, and slot 0 is the root, so the ids
    // start at 1. For example, cancel goes to slot 4 and becomes cancelText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.content_layout, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.clean, 2);
    sViewsWithIds.put(com.zalnotix.live.R.id.mark, 3);
    sViewsWithIds.put(com.zalnotix.live.R.id.cancel, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mRoot;

  public CleanDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus the four mapped ids. A smaller count would leave no slot for
    // cancel at index 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CleanDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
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
