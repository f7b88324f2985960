/*
 * Binds a refresh list layout that uses the id recycler for its list. It passes the RecyclerView
 * from slot 2 and the SwipeRefreshLayout from slot 1 to RefreshRecyclerBindingBase. Construction
 * maps three slots, casts them, clears the root's tag, stores the binding on the root and marks it
 * dirty. The flag methods share mDirtyFlags under this object's lock.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RefreshRecyclerBindingImpl extends RefreshRecyclerBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.refresh, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.recycler, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout mRoot;

  public RefreshRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RefreshRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two views are handed over as RecyclerView then SwipeRefreshLayout, the reverse of their
    // slot numbers.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.RecyclerView) bindings[2]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
        );
    this.mRoot = (ConstraintLayout) bindings[0];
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
        // Zeroed in the same locked step as the read, so hasPendingBindings reports false after
        // the pass.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
