/*
 * Lets the user edit the about text of their profile, capped at 500 characters, and submit it. A
 * text watcher keeps aboutText, the character counter and the Submit button's enabled state in
 * step with the edit box. Submit hides the keyboard, replaces filtered words with asterisks, then
 * sends the text with a fresh random id and timestamp. A success closes the screen; every server
 * answer is shown as a toast and announced with an update event.
 */
package com.zalnotix.live.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.InputFormBaseBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.InputUtils;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.widget.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the user's about text. aboutText holds the edit box's current text and is what gets
 * submitted.
 */
public class MeEditextActivity extends BaseActivity<InputFormBaseBinding> {
    private String aboutText;
    Disposable disposable;


    public static void start(Context context) {
        Intent starter = new Intent(context, MeEditextActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        initToolbar();
        binding.imgBack.setOnClickListener(this::onClick);
        binding.tvSubmit.setOnClickListener(this::onClick);
        // The watcher is attached before this prefill, so the prefilled text sets aboutText and
        // the counter, and Submit works before any edit.
        bindTextWatcher();
        binding.edit.setText(AppSettings.getInstance().getUserInfo().getDescription());
    }


    /**
     * One click handler serves both back and submit, and tells them apart by view id.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_submit:
                InputUtils.hideKeyboard(this);
                // The check runs on an upper-cased copy, while the replacement is applied to the
                // text as typed; the masked text is put back in the box so the user sees what is
                // sent.
                if (InputUtils.containsFiltered(aboutText.toUpperCase(), 2)) {
                    String tempText = InputUtils.replaceFiltered(aboutText, "*", 2);
                    // This setText also runs the watcher, which updates aboutText and the counter.
                    binding.edit.setText(tempText);
                    binding.edit.setSelection(tempText.length());
                    aboutText = tempText;
                }
                submitProfile();
                break;
        }
    }

    private void submitProfile() {
        disposable = ApiManager.getInstance()
                .profileMeAbout(UUID.randomUUID().toString(), System.currentTimeMillis(), aboutText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitSuccess, this::onSubmitError);
    }


    /**
     * Any code other than 200 means the server refused the update, so an error toast is shown and
     * the screen stays open; 200 shows success and closes it. The update event is posted in both
     * cases.
     */
    private void onSubmitSuccess(ApiResponse response) throws Exception {
        LogUtils.log("response ", "updateInfo suc");
        if (response.getCode() != 200) {
            ToastUtils.show(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);
        } else {
            ToastUtils.show(false, getString(R.string.update_userinof_suc), R.drawable.icon_new_correct);
            finish();
        }
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }

    private void onSubmitError(Throwable throwable) throws Exception {
        // A failed request says so, as a refused one does, and drops the subscription.
        ToastUtils.show(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);
        DisposableUtils.dispose(disposable);
    }

    private void bindTextWatcher() {
        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter shows the current length. Past 500 characters the text is cut to its
            // first 500 and the caret is put back where it was, clamped to the new end. For
            // example, a paste that leaves 520 characters with the caret at 520 ends with 500
            // characters and the caret at 500. The inner setText runs this watcher again with 500
            // characters, which passes the check, so it stops there.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAboutText(s.toString());
                Editable edt = binding.edit.getText();
                int len = edt.length();
                binding.tvFz.setText(String.valueOf(len));
                if (len > 500) {
                    ToastHelper.with(MeEditextActivity.this)
                            .show(getString(R.string.out_limit), 1500);
                    int selEndIndex = Selection.getSelectionEnd(edt);
                    String str = edt.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    binding.edit.setText(newStr);
                    edt = binding.edit.getText();
                    Selection.setSelection(edt, selEndIndex > edt.length() ? edt.length() : selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Submit is enabled only while the text is non-empty.
     */
    private void updateAboutText(String s) {
        aboutText = s;
        binding.tvSubmit.setEnabled(!TextUtils.isEmpty(s));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.editext_activity;
    }
}
