/*
 * Shows a screen asking for location access, with the user's round avatar and a looping animation.
 * Cancel opens home, and Allow asks for the location permission group. Once access is granted, the
 * first non-null last-known location from an enabled provider is saved to AppSettings, then home
 * opens and this screen finishes. A denial does nothing, so the screen stays up and Allow can be
 * tapped again.
 */
package com.zalnotix.live.ui.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.ActivityLocationBinding;
import com.cloud.im.ui.utils.SvgaUtils;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;

import java.util.List;

public class LocationActivity extends BaseActivity<ActivityLocationBinding> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        // Clearing the task makes this screen the only activity in its task. The NEW_TASK flag
        // also lets callers start it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initStatusBar();
        // Assumes user info is already stored; if getUserInfo() returned null, this line would
        // throw before the screen is built.
        String avatar = AppSettings.getInstance().getUserInfo().getHeadPic();

        Glide.with(binding.imgHead)
                .load(avatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .circleCrop())
                .into(binding.imgHead);

        SvgaUtils.play("location.svga", binding.svgLocation);

        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvLocation.setOnClickListener(this::onAllowClick);

    }

    private void onCancelClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(),"location_cancel");

        HomeActivity.start(this);
    }

    private void onAllowClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(),"location_allow");

        requestPermission();
    }

    private void requestPermission() {
        AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                .onGranted(this::onPermissionGranted)
                .onDenied(LocationActivity::onPermissionDenied)
                .start();
    }

    private void onPermissionGranted(List<String> data) {
        storeLastLocation();
        goHome();
    }

    /**
     * Keeps the first last-known location of an enabled provider for the request headers.
     */
    private void storeLastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, and their list order decides which location wins.
        for (String provider : manager.getProviders(true)) {
            // This is called only from the permission-granted callback, so the location permission
            // is held at this point.
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                // Narrowing to float keeps about seven significant digits, so a longitude of
                // 116.397128 is stored as roughly 116.39713.
                AppSettings.getInstance().setLongitude((float) location.getLongitude());
                AppSettings.getInstance().setLatitude((float) location.getLatitude());
                // Stops at the first provider with a cached fix. If every provider returns null,
                // the previously stored coordinates stay unchanged.
                return;
            }
        }
    }

    private static void onPermissionDenied(List<String> permissions) {

    }

    private void goHome() {
        HomeActivity.start(this);
        finish();
    }

}
