/*
 * Maps the conversation layout, including the nested include_im_recommend layout, into
 * ConversationListBinding and keeps the include in step with this binding. Construction goes from
 * mapBindings into a 13-slot array, through the typed super constructor, then to root tagging and
 * invalidateAll. invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * flags and then pass the same work to recommendInclude, so one pass on the parent also refreshes
 * the child.
 */
package com.zalnotix.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConversationListBindingImpl extends ConversationListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // The include table is sized to the same 13 slots. setIncludes says that the view in slot 1,
    // the overlay FrameLayout, holds include_im_recommend, and that its binding lands in slot 2
    // and becomes recommendInclude.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(1, new String[] {"include_im_recommend"}, new int[] {2}, new int[] {com.zalnotix.live.R.layout.include_im_recommend});
  }
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zalnotix.live.R.id.scrollView, 3);
    sViewsWithIds.put(com.zalnotix.live.R.id.notify_layout, 4);
    sViewsWithIds.put(com.zalnotix.live.R.id.notify_content, 5);
    sViewsWithIds.put(com.zalnotix.live.R.id.alert, 6);
    sViewsWithIds.put(com.zalnotix.live.R.id.close, 7);
    sViewsWithIds.put(com.zalnotix.live.R.id.touchBlockView4Notify, 8);
    sViewsWithIds.put(com.zalnotix.live.R.id.touchBlockView4Recommend, 9);
    sViewsWithIds.put(com.zalnotix.live.R.id.convList, 10);
    sViewsWithIds.put(com.zalnotix.live.R.id.rank, 11);
    sViewsWithIds.put(com.zalnotix.live.R.id.touchBlockView, 12);
  }
  // views
  @NonNull
  private final FrameLayout mRoot;
  @NonNull
  private final FrameLayout mOverlayRoot;

  public ConversationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ConversationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (com.cloud.im.ui.widget.conversion.IMConversationList) bindings[10]
        , (com.zalnotix.live.databinding.IncludeImRecommendBinding) bindings[2]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[11]
        , (android.support.v4.widget.NestedScrollView) bindings[3]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        );
    this.mRoot = (FrameLayout) bindings[0];
    this.mRoot.setTag(null);
    // Slot 1 is the container that holds the include. It is kept only as a private field, and its
    // tag is cleared like the root's.
    this.mOverlayRoot = (FrameLayout) bindings[1];
    this.mOverlayRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks this binding dirty with the value 2. recommendInclude was assigned in the super
        // constructor, so it is non-null when the constructor's invalidateAll reaches the next
        // line.
        mDirtyFlags = 2;
    }
    recommendInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work is reported if either this binding or the included one is dirty.
    if (recommendInclude.hasPendingBindings()) {
        return true;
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
    // Runs the included binding's pending bindings as part of this pass, so a dirty child is
    // refreshed even when this binding's own flags were clear.
    executeBindingsOn(recommendInclude);
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
