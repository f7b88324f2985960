/*
 * Holds typed references to five views of a list screen: a MultiStateView, a content frame, a
 * SwipeRefreshLayout, a RecyclerView and a top-button container. The constructor stores each view
 * once, after ViewDataBinding's own setup.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.base.recyclerview.view.MultiStateView;

public abstract class MultiStateListBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout topButtonLayout;

  /**
   * MultiStateListBindingImpl supplies these from the ids multi_view, content_view, refresh,
   * recycler and rl_list_top_btn, and all of them are marked non-null.
   */
  protected MultiStateListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, MultiStateView multiStateView, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, RelativeLayout topButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topButtonLayout = topButtonLayout;
  }
}
