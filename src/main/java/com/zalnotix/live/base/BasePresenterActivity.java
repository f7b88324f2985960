/*
 * Activity base that runs a fixed start-up sequence. It reads intent extras and data, sets the
 * bound layout, decides the action bar, attaches the presenter, registers with EventBus and runs
 * the view and data hooks. Last, depending on connectivity at creation, it either starts calls or
 * reports a network error. onResume and onPause forward to page-visibility hooks, and onDestroy
 * undoes EventBus registration and presenter attachment; isFastClick adds a 500 ms double-click
 * guard.
 */
package com.zalnotix.live.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenterActivity extends AppCompatActivity {
    protected ViewDataBinding binding;
    protected BaseContract.Presenter presenter;
    protected Context context;
    private long lastClickTime;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The intent hooks run before the layout is set, so their values are ready for the view
        // hooks.
        readIntentExtras();
        readIntentData();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (binding == null) {
            setContentView(getLayoutId());
        }
        // The action bar is hidden when there is no title bar, when it should not be shown, or
        // when the default toolbar is used.
        if (getSupportActionBar() != null && (!hasTitleBar() || !shouldShowTitleBar() || useDefaultToolbar())) {
            getSupportActionBar().hide();
        }
        // getPresenter delegates to providePresenter, which delegates to createPresenter;
        // overriding any level replaces the chain below it, and the default null means no
        // presenter is attached.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (useEventBus()) {
            // Subclasses inherit onMessageEvent with @Subscribe, so registration always finds a
            // subscriber method.
            EventBus.getDefault().register(this);
        }
        initView();
        initViews();
        initData();
        prepareData();
        // Connectivity is checked only here; with no network, onNetworkError and then onRetry run
        // instead of startCall and initCall.
        if (NetworkUtil.isConnected(this)) {
            startCall();
            initCall();
        } else {
            onNetworkError();
            onRetry();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
        onPageVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Override
    protected void onDestroy() {
        // Checked first because registration depends on useEventBus, which subclasses may turn
        // off.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            // Detached so the presenter keeps no reference to this activity after destruction.
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected BaseContract.Presenter getPresenter() {
        return providePresenter();
    }

    protected BaseContract.Presenter providePresenter() {
        return createPresenter();
    }

    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public Context getViewContext() {
        return context;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected boolean useDefaultToolbar() {
        return false;
    }

    protected boolean useEventBus() {
        return true;
    }

    protected void readIntentExtras() {
    }

    protected void readIntentData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void prepareData() {
    }

    protected void startCall() {
    }

    protected void initCall() {
    }

    protected void onNetworkError() {
    }

    protected void onRetry() {
    }

    public void onResumed() {
    }

    public void onPageVisible() {
    }

    public void onPageHidden() {
    }

    /**
     * Receives String events posted to EventBus on the main thread; the default body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }

    protected void initToolbar() {
        StatusBarUtils.init(this);
    }

    protected void initTitleBar() {
        StatusBarUtils.init(this);
    }

    protected void setStatusBar(int mode) {
        StatusBarUtils.init(this);
    }

    protected void bindViews() {
    }

    /**
     * bindViews is reached only through this hook, and the base class calls neither of them.
     */
    protected void onSetupFinished() {
        bindViews();
    }

    protected boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A click counts as fast when it comes less than 500 ms after the previous one, and the
        // first click (lastClickTime 0) never does; every call records its time, so a click 300 ms
        // after the last returns true and starts a new window.
        boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
