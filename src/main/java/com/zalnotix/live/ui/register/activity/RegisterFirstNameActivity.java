/*
 * Name step shared by registration and profile editing. With start_type 1, the field is prefilled
 * from MeInfo, and continue saves the trimmed name there, sets updateType 1, posts
 * EVENT_ME_USERNAME and closes. Otherwise continue stores the name as RegisterInfo.firstName and
 * opens the gender step. A text watcher cleans each edit through UserUtils.filterName and keeps
 * the continue button enabled only while the field has text.
 */
package com.zalnotix.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.NameEditBaseBinding;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.utils.UserUtils;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.register.bean.RegisterInfo;

import org.greenrobot.eventbus.EventBus;

public class RegisterFirstNameActivity extends BaseActivity<NameEditBaseBinding> {
    RegisterInfo registerInfo;
    MeInfo meInfo;
    int startType;

    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterFirstNameActivity.class);
        intent.putExtra("start_type", startType);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        startType = getIntent().getIntExtra("start_type", 0);
        if (startType == 1) {//个人中心过来
            binding.llProgress.setVisibility(View.INVISIBLE);
        } else {
            binding.llProgress.setVisibility(View.VISIBLE);
        }
        binding.imgBack.setOnClickListener(this::onClick);
        binding.tvContinueBtn.setOnClickListener(this::onClick);
        registerInfo = RegisterInfo.getInstance();
        meInfo = MeInfo.getInstance();

        // Only profile mode prefills. The registration path starts empty, which the next check
        // turns into a disabled button.
        if(startType == 1){
            binding.edtName.setText(meInfo.getUserName());
        }

        // Sets the starting button state, because the watcher below fires only on later edits.
        if (TextUtils.isEmpty(binding.edtName.getText().toString())) {
            binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
            binding.tvContinueBtn.setEnabled(false);
        } else {
            binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
            binding.tvContinueBtn.setEnabled(true);
        }
        binding.edtName.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorAction(v, actionId, event);
        });
        binding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.debug("TAG", "beforeTextChanged--------------->");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String temp = s.toString();
                String tmp = UserUtils.filterName(s.toString());
                LogUtils.debug("TAG", "onTextChanged--------------->" + s + " editable " + tmp);

                // When filterName changed the text, the field is replaced with the filtered value
                // and the cursor moved to its end. That setText fires this watcher again with the
                // new text.
                if (!temp.equals(tmp)) {
                    binding.edtName.setText(tmp);
                    binding.edtName.setSelection(tmp.length());
                    ToastUtils.show(false, getString(R.string.name_cant_contain_num), R.drawable.icon_new_fault);
                }
                // This check only shows a toast; the emptiness check after it decides the button
                // state. A 32-character name therefore still leaves the button enabled and is
                // stopped in onClick instead.
                if (s.toString().length() >= 32) {
                    ToastUtils.show(false, getString(R.string.name_is_too_long), R.drawable.icon_new_fault);
                } else {
                    binding.tvContinueBtn.setEnabled(true);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
                }
                // Empty text disables the button and switches it to the unselected background; any
                // text enables it.
                if (s.toString().length() <= 0) {
                    binding.tvContinueBtn.setEnabled(false);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
                } else {
                    binding.tvContinueBtn.setEnabled(true);
                    binding.tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug("TAG", "afterTextChanged--------------->");
            }
        });
    }

    /**
     * Only an Enter key-down with a non-null KeyEvent is consumed here, and it hides the keyboard.
     * A null event, other keys and other actions return false and get default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.info("TAG", "editor action");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.first_name_activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_continue_btn: {
                // The limit is checked on the untrimmed text, so leading and trailing spaces count
                // toward the 32 characters, while the saved name is trimmed.
                if(binding.edtName.getText().toString().length()>=32){
                    ToastUtils.show(false, getString(R.string.name_is_too_long), R.drawable.icon_new_fault);
                    return;
                }
                if (startType == 1) {//个人中心过来
                    meInfo.setUserName(binding.edtName.getText().toString().trim());
                    // The name path sets updateType 1, where the birthday screen sets 2, before
                    // posting the event and closing.
                    meInfo.setUpdateType(1);
                    EventBus.getDefault().post("EVENT_ME_USERNAME");
                    finish();
                } else {
                    registerInfo.firstName = binding.edtName.getText().toString().trim();
                    // Registration continues to the gender step without finishing, so back returns
                    // here.
                    RegisterGenderActivity.start(this);
                    MobclickAgent.onEvent(this, "login_name_continue");
                }
                break;
            }
            case R.id.img_back: {
                finish();
                break;
            }
        }
    }
}
