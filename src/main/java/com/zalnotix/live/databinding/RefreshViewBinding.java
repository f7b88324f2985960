/*
 * Holds three views, a RecyclerView, a SwipeRefreshLayout and a topBar, each stored once in a
 * public final field after ViewDataBinding's setup.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshViewBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Typed only as View, so callers that need a specific widget must cast it.
   */
  @NonNull
  public final View topBar;

  /**
   * Adds a plain topBar to the recycler and refresh pair. All three are required non-null and
   * assigned once.
   */
  protected RefreshViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, View topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

}
