/*
 * Maps the room rank layout into RoomRankBinding. mapBindings fills fourteen slots from the
 * RelativeLayout root and thirteen ids. The private constructor casts each slot to the type
 * RoomRankBinding expects, then clears the root's tag, stores the binding on the root and calls
 * invalidateAll. hasPendingBindings and executeBindings read the same mDirtyFlags under this
 * object's lock. No expression is evaluated, so a pass only resets the flag.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RoomRankBindingImpl extends RoomRankBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 13 follow the ids in this order, which is not the order RoomRankBinding's
    // constructor expects. The private constructor reorders them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.refresh, 1);
    sViewsWithIds.put(com.zalnotix.live.R.id.recycleView, 2);
    sViewsWithIds.put(com.zalnotix.live.R.id.rl_bottom, 3);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_rank_num, 4);
    sViewsWithIds.put(com.zalnotix.live.R.id.img_head, 5);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_name, 6);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_age, 7);
    sViewsWithIds.put(com.zalnotix.live.R.id.ll_bottom_money, 8);
    sViewsWithIds.put(com.zalnotix.live.R.id.img_coin_type, 9);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_money, 10);
    sViewsWithIds.put(com.zalnotix.live.R.id.ll, 11);
    sViewsWithIds.put(com.zalnotix.live.R.id.tv_coin_item, 12);
    sViewsWithIds.put(com.zalnotix.live.R.id.img_coin_icon, 13);
  }
  // views
  @NonNull
  private final RelativeLayout mRoot;

  public RoomRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots are the root at 0 plus the highest id slot, img_coin_icon at 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private RoomRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, the first argument is bindings[13], the img_coin_icon view, and it becomes
    // coinIconImage. Swapping two casts of the same type would still compile but would bind the
    // wrong views.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[9]
        , (com.zalnotix.live.widget.CircleImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (android.support.v7.widget.RecyclerView) bindings[2]
        , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // Called last, so every field is set when the rebind is requested.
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
