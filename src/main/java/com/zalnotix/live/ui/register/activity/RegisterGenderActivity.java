/*
 * Gender step of registration. Tapping either tile records the choice in gender, 1 for the man
 * tile and 2 for the woman tile, and restyles both tiles. Continue opens the birthday step in
 * registration mode and stores the choice in RegisterInfo as a string.
 */
package com.zalnotix.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.RegisterGenderBinding;
import com.zalnotix.live.ui.register.bean.RegisterInfo;

public class RegisterGenderActivity extends BaseActivity<RegisterGenderBinding> {

    RegisterInfo registerInfo;
    /**
     * Defaults to 1, so continuing without tapping a tile stores "1".
     */
    int gender = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterGenderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        binding.imgBack.setOnClickListener(this::onBtnClick);
        binding.rlManBg.setOnClickListener(this::onBtnClick);
        binding.rlWomanBg.setOnClickListener(this::onBtnClick);
        binding.tvContinueBtn.setOnClickListener(this::onBtnClick);
        registerInfo = RegisterInfo.getInstance();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_gender_activity;
    }

    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.rl_man_bg: {
                gender = 1;
                updateGenderViews();
                break;
            }
            case R.id.rl_woman_bg: {
                gender = 2;
                updateGenderViews();
                break;
            }
            case R.id.tv_continue_btn: {
                RegisterBirthdayActivity.start(this,0);
                // Stores "1" or "2". The birthday step was just launched with start type 0, the
                // registration mode, and this screen is not finished.
                registerInfo.gender = String.valueOf(gender);
                MobclickAgent.onEvent(this, "login_gender_continue");
                break;
            }
        }
    }

    /**
     * Exactly one tile gets the selected frame and a visible check icon. Any gender other than 1
     * selects the woman tile.
     */
    private void updateGenderViews() {
        if (gender == 1) {
            binding.rlManBg.setBackground(getDrawable(R.drawable.login_register_gender_frame));
            binding.ivManSelected.setVisibility(View.VISIBLE);
            binding.rlWomanBg.setBackground(getDrawable(R.drawable.login_register_gender_frame_trans));
            binding.ivWomanSelected.setVisibility(View.GONE);
        } else {
            binding.rlWomanBg.setBackground(getDrawable(R.drawable.login_register_gender_frame));
            binding.ivWomanSelected.setVisibility(View.VISIBLE);
            binding.rlManBg.setBackground(getDrawable(R.drawable.login_register_gender_frame_trans));
            binding.ivManSelected.setVisibility(View.GONE);
        }

    }
}
