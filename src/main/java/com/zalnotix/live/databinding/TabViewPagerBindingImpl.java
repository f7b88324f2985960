/*
 * Binds a layout that has a CommonTabLayout and a ViewPager under a LinearLayout root, and passes
 * the two views to RankPagerBinding. mapBindings fills three slots: the root, tabLayout at 1 and
 * viewPager at 2. The private constructor casts them, clears the root's tag, stores the binding on
 * the root and marks it dirty. The flag methods keep mDirtyFlags under this object's lock.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TabViewPagerBindingImpl extends RankPagerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.tabLayout, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.viewPager, 2);
  }
  // views
  @NonNull
  private final LinearLayout mRoot;

  public TabViewPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TabViewPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The tab layout goes first and the pager second. The casts throw ClassCastException if the
    // views at those ids have other types.
    super(bindingComponent, root, 0
        , (com.flyco.tablayout.CommonTabLayout) bindings[1]
        , (android.support.v4.view.ViewPager) bindings[2]
        );
    this.mRoot = (LinearLayout) bindings[0];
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
