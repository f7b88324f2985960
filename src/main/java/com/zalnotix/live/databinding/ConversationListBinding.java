/*
 * Holds typed references for a conversation screen: a scroll view, a notification area with alert
 * and close images, the IMConversationList, a rank image, three touch-blocking views and the
 * binding of an included recommend layout. The constructor stores every reference once. It also
 * registers the included binding as contained, so rebind work on it is driven through this
 * binding.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.im.ui.widget.conversion.IMConversationList;

/**
 * 会话列表
 */
public abstract class ConversationListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final IMConversationList conversationList;

  /**
   * This is a nested binding, not a view. ConversationListBindingImpl takes it from the slot that
   * its include table fills.
   */
  @NonNull
  public final IncludeImRecommendBinding recommendInclude;

  @NonNull
  public final RelativeLayout notifyContentLayout;

  @NonNull
  public final RelativeLayout notifyLayout;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View touchBlockView;

  @NonNull
  public final View touchBlockNotifyView;

  @NonNull
  public final View touchBlockRecommendView;

  protected ConversationListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView alertImage, ImageView closeImage, IMConversationList conversationList,
      IncludeImRecommendBinding recommendInclude, RelativeLayout notifyContentLayout,
      RelativeLayout notifyLayout, ImageView rankImage, NestedScrollView scrollView,
      View touchBlockView, View touchBlockNotifyView, View touchBlockRecommendView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertImage = alertImage;
    this.closeImage = closeImage;
    this.conversationList = conversationList;
    this.recommendInclude = recommendInclude;
    // Registering the include routes its rebind requests through this binding. It has to come
    // after the field is assigned, because it passes this.recommendInclude.
    setContainedBinding(this.recommendInclude);
    this.notifyContentLayout = notifyContentLayout;
    this.notifyLayout = notifyLayout;
    this.rankImage = rankImage;
    this.scrollView = scrollView;
    this.touchBlockView = touchBlockView;
    this.touchBlockNotifyView = touchBlockNotifyView;
    this.touchBlockRecommendView = touchBlockRecommendView;
  }
}
