/*
 * Shows the stored profile and opens the editing screens for name, birthday, about-me and photos.
 * Name and birthday changes come back as bus events that push the values held by MeInfo to the
 * server; a success posts a bus event of its own, and EVENT_USER_INFO_UPDATED redraws the shown
 * fields from AppSettings. The bus registration and any pending update are both released in
 * onDestroy.
 */
package com.zalnotix.live.ui.me.activity;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.ProfileBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.register.activity.RegisterBirthdayActivity;
import com.zalnotix.live.ui.register.activity.RegisterFirstNameActivity;
import com.zalnotix.live.ui.register.activity.RegisterPhotosActivity;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Profile editor: name and birthday through the register steps in edit mode, about-me through
 * MeEditextActivity, photos through RegisterPhotosActivity. Shows the stored user info.
 */
public class MeEditorActivity extends BaseActivity<ProfileBinding> {
    private Disposable updateDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.me_editor_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        binding.imgBack.setOnClickListener(v -> finish());
        binding.costName.setOnClickListener(v -> RegisterFirstNameActivity.start(this, 1));
        binding.costBirthday.setOnClickListener(v -> RegisterBirthdayActivity.start(this, 1));
        binding.costAbout.setOnClickListener(v -> MeEditextActivity.start(this));
        binding.costPersonal.setOnClickListener(v -> RegisterPhotosActivity.start(this, 1));
        binding.tvTextPersonal.setText(R.string.me_photos);
        showUserInfo();
        EventBus.getDefault().register(this);
    }

    private void showUserInfo() {
        UserDetail info = AppSettings.getInstance().getUserInfo();
        binding.tvName.setText(info.getUserName());
        String birthday = info.getBirthday();
        // An eight-character birthday is read as year, month, day: 19950704 shows as 1995/07/04.
        // Any other length, or null, is shown unchanged.
        binding.tvBirthday.setText(birthday != null && birthday.length() == 8
                ? birthday.substring(0, 4) + "/" + birthday.substring(4, 6) + "/" + birthday.substring(6) : birthday);
        // Any sex value other than 1 is shown as female.
        binding.tvGender.setText(info.getSex() == 1 ? R.string.me_gender_male : R.string.me_gender_female);
        binding.tvAbout.setText(info.getDescription());
        // A null album counts as zero photos.
        binding.tvPersonal.setText(String.valueOf(info.getAlbum() == null ? 0 : info.getAlbum().size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Name and birthday events trigger the same update, since it sends both values each time.
        switch (event) {
            case "EVENT_ME_USERNAME":
            case "EVENT_ME_BIRTHDAY":
                updateInfo();
                break;
            case "EVENT_USER_INFO_UPDATED":
                showUserInfo();
                break;
            default:
                break;
        }
    }

    private void updateInfo() {
        MeInfo meInfo = MeInfo.getInstance();
        // A second edit before the first answer cancels the first request, so only the latest
        // values' result is shown.
        DisposableUtils.dispose(updateDisposable);
        // Only the name and birthday slots get values and the other slots get null; each call gets
        // a new UUID and timestamp.
        updateDisposable = ApiManager.getInstance().updateInfo(null, meInfo.getUserName(), null, meInfo.getBirthday(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateResult, e -> ToastUtils.show(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error));
    }

    private void onUpdateResult(ApiResponse<String> response) {
        // Any code other than 200 shows the same error toast as a failed request.
        if (response.getCode() == 200) {
            ToastUtils.show(false, getString(R.string.update_userinof_suc), R.drawable.icon_new_correct);
            // Listeners on the bus learn of the change through this string; this screen itself
            // redraws only on EVENT_USER_INFO_UPDATED.
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        } else {
            ToastUtils.show(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing here drops a pending update whose answer would otherwise toast over a closed
        // screen.
        DisposableUtils.dispose(updateDisposable);
        super.onDestroy();
    }
}
