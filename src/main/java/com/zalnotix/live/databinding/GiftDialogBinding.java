/*
 * Holds typed references to the views of a gift dialog: content and check containers, the gift
 * image and price, check and close images, and the content and OK texts. The constructor stores
 * each view once. GiftDialogBindingImpl finds the views by id and passes them in.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 送礼物喊话dialog
 */
public abstract class GiftDialogBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftPriceText;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView okText;

  /**
   * The argument order does not follow the id slots. checkLayout comes first but sits in slot 6,
   * so adding a view means changing both this list and the caller's arguments.
   */
  protected GiftDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout checkLayout, LinearLayout contentLayout, ImageView giftImage,
      TextView giftPriceText, ImageView checkImage, ImageView closeImage, TextView contentText,
      TextView okText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkLayout = checkLayout;
    this.contentLayout = contentLayout;
    this.giftImage = giftImage;
    this.giftPriceText = giftPriceText;
    this.checkImage = checkImage;
    this.closeImage = closeImage;
    this.contentText = contentText;
    this.okText = okText;
  }
}
