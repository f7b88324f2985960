/*
 * Gives typed access to a tab bar and a ViewPager from one layout, each set once by the
 * constructor.
 */
package com.zalnotix.live.databinding;

import android.support.v4.view.ViewPager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;

/**
 * 有切换的tab 滑动
 */
public abstract class RankPagerBinding extends ViewDataBinding {

  /**
   * CommonTabLayout from the FlycoTabLayout library; nothing in this class links tab selection to
   * the pager's page, so the code using the binding must register listeners to keep them in step.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Both views are required non-null and set once here. The subclass passes the tab bar from slot
   * 1 and the pager from slot 2.
   */
  protected RankPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CommonTabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
