/*
 * Screen for a running boost. startCall reads the boost status from the server to show the minutes
 * left, and the cancel button calls BoostManager.cancel, closing the screen on success. Both
 * requests go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.zalnotix.live.ui.boost;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows the running boost's time left (from the server) and cancels it.
 */
public class BoostCancelActivity extends BasePresenterActivity {

    /**
     * Once disposed, a CompositeDisposable disposes anything added later at once, so a request
     * started after onDestroy never calls back.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context) {
        Intent intent = new Intent(context, BoostCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_cancel;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // Each cancel tap adds its own request to the composite, so every one of them is stopped
        // together on destroy.
        findViewById(R.id.tv_cancel_btn).setOnClickListener(v -> disposables.add(BoostManager.cancel(boost -> {
            ToastUtils.show(false, getString(R.string.boost_cancelled), R.drawable.icon_new_correct);
            finish();
        }, e -> ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault))));
    }

    @Override
    protected void startCall() {
        // A failed status read is ignored, and the status text keeps what the layout gave it.
        disposables.add(BoostManager.status(boost -> ((TextView) findViewById(R.id.tv_status))
                .setText(getString(R.string.boost_running, boost.getMinutesLeft())), e -> {
        }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
