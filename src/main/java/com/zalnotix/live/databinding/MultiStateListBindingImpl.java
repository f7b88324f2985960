/*
 * Binds the multi-state list layout. mapBindings fills a six-slot array from the ConstraintLayout
 * root and five ids. The private constructor casts the slots into MultiStateListBinding's fields,
 * tags the root and calls invalidateAll. The three flag methods share mDirtyFlags under this
 * object's lock, and with no expressions to evaluate, a rebind pass only resets it.
 */
package com.zalnotix.live.databinding;

import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MultiStateListBindingImpl extends MultiStateListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // For example, refresh maps to 3, so bindings[3] is cast to SwipeRefreshLayout and becomes
    // refreshLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.multi_view, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.content_view, 2);
    sViewsWithIds.put(com.zalnotix.live.R.id.refresh, 3);
    sViewsWithIds.put(com.zalnotix.live.R.id.recycler, 4);
    sViewsWithIds.put(com.zalnotix.live.R.id.rl_list_top_btn, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout mRoot;

  public MultiStateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MultiStateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (com.zalnotix.live.base.recyclerview.view.MultiStateView) bindings[1]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[5]
        );
    this.mRoot = (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapping. setRootTag then records this binding on the root view
    // under a keyed tag.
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
    // Any nonzero value counts as pending. executeBindings is what sets it back to 0.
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
