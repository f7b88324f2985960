/*
 * View holder that keeps a data binding and its root's context, with an item bind hook for
 * subclasses.
 */
package com.zalnotix.live.base.recyclerview;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseBindingViewHolder<T, B extends ViewDataBinding> extends BaseViewHolder {
    protected B binding;
    protected Context context;

    public BaseBindingViewHolder(B binding) {
        // The binding's root becomes the holder's item view.
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    public void bind(T item) {
    }

    /**
     * bindData only forwards to bind, so subclasses override bind.
     */
    public void bindData(T item) {
        bind(item);
    }
}
