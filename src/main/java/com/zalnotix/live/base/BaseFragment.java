/*
 * Fragment base that inflates its layout through data binding and hands the root view to initViews
 * once the view exists. The host activity is cached on attach for subclasses to use.
 */
package com.zalnotix.live.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached on attach, so it is set before onCreateView runs.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // When the layout is not a data-binding layout, binding is null and the view is inflated
        // plainly instead.
        return binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs after the view is built, so it may read both binding and the root.
        initViews(view);
    }

    protected abstract int getLayoutId();

    protected void initViews(View rootView) {
    }
}
