/*
 * Base binding for a layout that exposes no child views. Its constructor only forwards its
 * arguments to ViewDataBinding.
 */
package com.zalnotix.live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 简单的View界面
 */
public abstract class SimpleViewBinding extends ViewDataBinding {

  protected SimpleViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
