/*
 * Holds typed references to four views of a dialog layout, one content container and three text
 * views. Subclasses find the views and pass them in, and the constructor stores each one once in a
 * final field.
 */
package com.zalnotix.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CleanDialogBinding extends ViewDataBinding {

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView cleanText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView markText;

  /**
   * ViewDataBinding is set up first. CleanDialogBindingImpl then supplies all four views from its
   * mapped slots.
   */
  protected CleanDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView cleanText, LinearLayout contentLayout, TextView markText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.cleanText = cleanText;
    this.contentLayout = contentLayout;
    this.markText = markText;
  }
}
