/*
 * Holds typed references for a room ranking screen: a refreshable RecyclerView plus views for a
 * rank number, a CircleImageView head, a name, an age, a coin type image and a money amount. It
 * also holds a coin item text and icon, and three containers. The constructor stores all thirteen
 * references once, and RoomRankBindingImpl finds them by id.
 */
package com.zalnotix.live.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.widget.CircleImageView;

public abstract class RoomRankBinding extends ViewDataBinding {

  @NonNull
  public final ImageView coinIconImage;

  @NonNull
  public final ImageView coinTypeImage;

  @NonNull
  public final CircleImageView headImage;

  /**
   * Filled from the view with id ll, which is slot 11.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomMoneyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Filled from rl_bottom, slot 3, the first id after the two list views.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView coinItemText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rankNumText;

  /**
   * The parameters are grouped by type (images, layouts, list views, texts) and do not follow slot
   * order. RoomRankBindingImpl passes slot 13 first.
   */
  protected RoomRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView coinIconImage, ImageView coinTypeImage, CircleImageView headImage,
      LinearLayout contentLayout, LinearLayout bottomMoneyLayout, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, RelativeLayout bottomLayout, TextView ageText,
      TextView coinItemText, TextView moneyText, TextView nameText, TextView rankNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinIconImage = coinIconImage;
    this.coinTypeImage = coinTypeImage;
    this.headImage = headImage;
    this.contentLayout = contentLayout;
    this.bottomMoneyLayout = bottomMoneyLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.bottomLayout = bottomLayout;
    this.ageText = ageText;
    this.coinItemText = coinItemText;
    this.moneyText = moneyText;
    this.nameText = nameText;
    this.rankNumText = rankNumText;
  }
}
