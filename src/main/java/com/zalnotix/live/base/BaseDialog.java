/*
 * Dialog fragment base that inflates its layout through data binding, falling back to plain
 * inflation when no binding is produced. show(manager) tags the dialog with the subclass's simple
 * name, so each subclass has one tag.
 */
package com.zalnotix.live.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialog<B extends ViewDataBinding> extends DialogFragment {
    protected B binding;
    protected FragmentManager fragmentManager;

    public abstract int getLayoutId();

    /**
     * Stores the manager for subclasses; neither show overload reads it.
     */
    public void attachManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // In the fallback case binding is null, so subclasses must check it before use.
        return binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
    }
}
