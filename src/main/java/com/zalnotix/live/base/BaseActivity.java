/*
 * Base activity that inflates a data-binding layout and then runs a fixed chain of setup hooks.
 * onCreate sets the content view and decides whether the support action bar stays. It then calls
 * init, initView, initViews, initData, prepareData and initAds in that order, so each hook can
 * rely on the binding and on the hooks before it.
 */
package com.zalnotix.live.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnotix.live.utils.StatusBarUtils;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no binding is produced, the layout is set plainly and binding stays null, so
        // subclasses must check it before use.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (binding == null) {
            setContentView(getLayoutId());
        }
        // The action bar is kept only when all three title-bar hooks return true; if any one
        // returns false, it is hidden.
        if (getSupportActionBar() != null && !(hasTitleBar() && showsActionBar() && shouldShowTitleBar())) {
            getSupportActionBar().hide();
        }
        init();
        initView();
        initViews();
        initData();
        prepareData();
        initAds();
    }

    protected abstract int getLayoutId();

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean showsActionBar() {
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void prepareData() {
    }

    protected void initAds() {
    }

    public void onSplashEnded() {
    }

    /**
     * The fullscreen flag hides the status bar; onCreate never calls this, so subclasses call it
     * when they need it.
     */
    protected void applyWindowStyle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void initStatusBar() {
        StatusBarUtils.init(this);
    }

    protected void initTitleBar() {
        StatusBarUtils.init(this);
    }

    protected void initToolbar() {
        StatusBarUtils.init(this);
    }
}
