// Stand-in for Android-PickerView's TimePickerBuilder: keeps the layout, dates, decor view and listeners; styling calls are accepted and ignored.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener selectListener;
    private int layoutRes;
    private CustomListener customListener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private ViewGroup decorView;
    private OnTimeSelectChangeListener changeListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /**
     * Ignored here: the view always shows year, month and day wheels, while the library shows only
     * the fields whose flags are true.
     */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSize) {
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int x1, int x2, int x3, int x4, int x5, int x6) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean value) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean value) {
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setOutSideColor(int color) {
        return this;
    }

    /**
     * Ignored here: no tap outside the picker dismisses it, as it does in the library when this is
     * true.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, layoutRes, customListener, date, startDate, endDate, decorView, selectListener, changeListener);
    }
}
