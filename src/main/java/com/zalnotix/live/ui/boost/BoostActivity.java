/*
 * Screen for starting a boost. The OK button calls BoostManager.start, which asks the server and
 * then refreshes the stored user info. On success it shows a toast and closes; on failure it shows
 * a service error toast and stays open.
 */
package com.zalnotix.live.ui.boost;

import android.content.Context;
import android.content.Intent;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * Offers a boost; starting it asks the server and closes the screen.
 */
public class BoostActivity extends BasePresenterActivity {

    private Disposable disposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, BoostActivity.class);
        // NEW_TASK lets start be called with a non-activity context, as BoostManager.launch does
        // with the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The returned Disposable is kept so onDestroy can stop a request that is still
            // pending.
            disposable = BoostManager.start(boost -> {
                ToastUtils.show(false, getString(R.string.boost_started), R.drawable.icon_new_correct);
                finish();
            }, e -> ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault));
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps its callbacks from showing a toast or calling finish
        // on a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
