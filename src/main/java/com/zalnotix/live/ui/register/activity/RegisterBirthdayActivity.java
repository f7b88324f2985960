/*
 * Registration and profile step where the user picks a birth date on an embedded year-month-day
 * wheel and must be at least 18 to continue. The start_type extra picks the mode. Value 1 edits
 * the MeInfo birthday, hides the progress row, and closes after posting an EventBus notice; any
 * other value stores the date in RegisterInfo and opens the photos step. The wheel starts at the
 * stored birthday if MeInfo has one, else at 1 January 2000. Each selection or scroll writes the
 * date into tvBirthday as yyyy/MM/dd, which the continue button later reads back.
 */
package com.zalnotix.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.RegisterBirthdayBinding;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.utils.UserUtils;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.register.bean.RegisterInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegisterBirthdayActivity extends BaseActivity<RegisterBirthdayBinding> {
    RegisterInfo registerInfo;
    MeInfo meInfo;
    int startType;
    /**
     * Initial wheel position in Calendar terms, so month is zero-based. Month 0 is January, giving
     * 1 January 2000 when no birthday is stored.
     */
    int year = 2000, month = 0, day = 1;
    TimePickerView pickerView;
    Calendar calendar;

    public static void start(Context context, int startType) {
        Intent intent = new Intent(context, RegisterBirthdayActivity.class);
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

        // A missing extra reads as 0, which takes the registration path.
        startType = getIntent().getIntExtra("start_type", 0);
        if (startType == 1) {
            binding.llProgress.setVisibility(View.INVISIBLE);
        } else {
            binding.llProgress.setVisibility(View.VISIBLE);
        }

        binding.tvContinueBtn.setOnClickListener(this::clickContinueBtn);
        // Back and continue share one handler that switches on the view id.
        binding.imgBack.setOnClickListener(this::clickContinueBtn);
        registerInfo = RegisterInfo.getInstance();
        meInfo = MeInfo.getInstance();

        // MeInfo keeps the birthday as yyyyMMdd; it is reformatted for display and split to seed
        // the wheel. Example: 19950714 becomes 1995/07/14, giving year 1995, month 6 after
        // subtracting 1 for Calendar's zero-based months, and day 14.
        if (!TextUtils.isEmpty(meInfo.getBirthday())) {
            String birthday = formatBirthday(meInfo.getBirthday());
            binding.tvBirthday.setText(birthday);
            String[] birthdayStr = birthday.split("/");
            year = Integer.valueOf(birthdayStr[0]);
            month = Integer.valueOf(birthdayStr[1]) - 1;
            day = Integer.valueOf(birthdayStr[2]);
        }
        initDatePicker();
    }

    /**
     * Parses yyyyMMdd and returns yyyy/MM/dd, or an empty string when parsing fails.
     */
    public String formatBirthday(String birthday) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = sdf2.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    @Override
    protected void prepareData() {

    }

    private void initDatePicker() {

        // selectedDate is the wheel's first position and startDate the earliest allowed date.
        // calendar, left at the current moment, is the latest, so no future date can be picked.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);

        //可选择的最早日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        calendar = Calendar.getInstance();

        //时间选择器 ，自定义布局
        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                binding.tvBirthday.setText(formatDate(date, "yyyy/MM/dd"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    bindPickerButton(v);
                })
                .setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .setLabel("", "", "", "", "", "")
                .setDividerColor(getResources().getColor(R.color.colorRegisterPickerViewLine))
                .setContentTextSize(22)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2F)
                .setDate(selectedDate)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .isAlphaGradient(true)
                .setRangDate(startDate, calendar) //起始终止年月日设定
                .setTextColorCenter(getResources().getColor(R.color.colorRegisterTitle))
                .setTextColorOut(getResources().getColor(R.color.colorRegisterPickerViewText))
                .setDecorView(binding.pickerLayout)
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(date -> {
                    showBirthday(date);
                })
                .build();
        // Back and outside taps cannot dismiss the wheel, which is embedded in pickerLayout
        // through setDecorView, so it stays visible for the whole screen.
        pickerView.setKeyBackCancelable(false);
        pickerView.show();
    }

    private void bindPickerButton(View view) {
        TextView tvFinish = view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(v -> {
            onPickerFinish(v);
        });
    }

    private void onPickerFinish(View view) {
        // returnData passes the wheel's current date to the OnTimeSelectListener given to the
        // builder.
        pickerView.returnData();
    }

    private void showBirthday(Date date) {
        binding.tvBirthday.setText(formatDate(date, "yyyy/MM/dd"));
    }

    private String formatDate(Date date, String layout) {
        SimpleDateFormat format = new SimpleDateFormat(layout);
        return format.format(date);
    }

    /**
     * Both paths strip the slashes to get yyyyMMdd, so 1995/07/14 becomes 19950714, then require
     * UserUtils.getAge to return at least 18. Below that a toast is shown and the screen stays. A
     * ParseException from getAge is only printed, so nothing else happens.
     */
    public void clickContinueBtn(View view) {
        switch (view.getId()) {
            case R.id.tv_continue_btn: {
                if (startType == 1) {
                    // Profile mode sets updateType 2 alongside the birthday and posts the
                    // EVENT_ME_BIRTHDAY string event before closing.
                    meInfo.setBirthday(binding.tvBirthday.getText().toString().trim().trim().replaceAll("/", ""));
                    meInfo.setUpdateType(2);
                    try {
                        if (UserUtils.getAge(meInfo.getBirthday()) >= 18) {
                            org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_BIRTHDAY");
                            finish();
                        } else {
                            ToastUtils.show(false, getString(R.string.you_are_under_18), R.drawable.icon_new_fault);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    registerInfo.birthday = binding.tvBirthday.getText().toString().trim().replaceAll("/", "");
                    try {
                        if (UserUtils.getAge(registerInfo.birthday) >= 18) {
                            // Registration mode opens the photos step with start type 0 and logs
                            // the continue event. This screen is not finished, so back returns
                            // here.
                            RegisterPhotosActivity.start(this, 0);
                            MobclickAgent.onEvent(this, "login_birth_continue");
                        } else {
                            ToastUtils.show(false, getString(R.string.you_are_under_18), R.drawable.icon_new_fault);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.img_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_birthday_activiy;
    }
}
