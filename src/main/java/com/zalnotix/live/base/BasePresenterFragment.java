/*
 * Fragment base, typed by its presenter and binding, that ties presenter attachment and EventBus
 * registration to the lifecycle. The presenter comes from createPresenter through getPresenter; it
 * is attached with this fragment as view in onCreateView and detached in onDestroyView. EventBus
 * registration spans onCreate to onDestroy. Once the view exists, initData, initView and
 * initListeners run in that order, and becoming the visible tab while resumed calls onTabSelected.
 */
package com.zalnotix.live.base;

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

import com.zalnotix.live.base.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenterFragment<P extends BasePresenter, B extends ViewDataBinding> extends Fragment {
    protected B binding;
    protected P presenter;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration succeeds because this class declares onMessageEvent with @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View root = binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
        // The result of getPresenter is treated as P, so a subclass that overrides getPresenter
        // must return a P.
        presenter = (P) getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);
        initListeners(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to visible is reported, and only once resumed; hiding a tab calls
        // nothing.
        if (isVisibleToUser && isResumed()) {
            onTabSelected();
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onDestroyExtra runs while the fragment is still registered with EventBus, so cleanup may
        // still post or receive events.
        onDestroyExtra();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected BaseContract.Presenter getPresenter() {
        // Casts the P from createPresenter to BaseContract.Presenter, so a P that does not
        // implement that interface throws ClassCastException here.
        return (BaseContract.Presenter) createPresenter();
    }

    protected P createPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void initListeners(View view) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onTabSelected() {
    }

    protected void onDestroyExtra() {
    }

    public void showLoading() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    /**
     * All three getters return the context saved in onAttach, which is null before attach.
     */
    public Context getAppContext() {
        return context;
    }

    public Context getViewContext() {
        return context;
    }

    protected Context getHostContext() {
        return context;
    }
}
