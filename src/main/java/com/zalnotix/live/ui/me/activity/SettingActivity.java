/*
 * Settings screen with a back button and a logout button, drawn from its own layout without the
 * base title bar. Logout runs in a fixed order: end any call, sign out of the IM, overwrite the
 * stored token, then open login in a fresh task.
 */
package com.zalnotix.live.ui.me.activity;

import android.content.Intent;

import com.cloud.im.IMClient;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.SimpleViewBinding;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.login.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: log out (an open call declined, IM logout, token cleared, back to the login screen).
 */
public class SettingActivity extends BaseActivity<SimpleViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        // A call still open is declined while the IM can tell the peer.
        EventBus.getDefault().post("EVENT_FINISH_CALLING");
        IMClient.getInstance().logout();
        AppSettings.getInstance().setToken("");
        // NEW_TASK with CLEAR_TASK empties the task before login opens, so Back from login cannot
        // reach any signed-in screen.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
