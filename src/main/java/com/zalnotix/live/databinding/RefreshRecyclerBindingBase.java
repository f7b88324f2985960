/*
 * Gives typed access to a RecyclerView and a SwipeRefreshLayout from one pull-to-refresh list
 * layout; a generated subclass locates both views and passes them up.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshRecyclerBindingBase extends ViewDataBinding {

  /**
   * Its adapter and layout manager are not set here; the caller must assign both before any item
   * appears.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Its refresh listener and spinner state are likewise left to the caller, who has to call
   * setRefreshing(false) once loading ends.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Same two views as the refresh list binding, set once here. The subclass passes the recycler
   * from slot 2 and the refresh layout from slot 1.
   */
  protected RefreshRecyclerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
