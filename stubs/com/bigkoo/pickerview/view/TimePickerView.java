// Stand-in for Android-PickerView's TimePickerView: the custom layout above year, month and day wheels (NumberPickers), shown inside the decor view.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final LinearLayout root;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final Calendar start;
    private final Calendar end;
    private final ViewGroup decorView;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, Calendar date, Calendar start, Calendar end,
                          ViewGroup decorView, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener) {
        // Without setRangDate both ends default to now, so only today can be picked; the library
        // defaults to the years 1900 to 2100.
        this.start = start != null ? start : Calendar.getInstance();
        this.end = end != null ? end : Calendar.getInstance();
        this.decorView = decorView;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        year = wheel(context, wheels);
        month = wheel(context, wheels);
        day = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar selected = date != null ? date : Calendar.getInstance();
        if (selected.before(this.start)) {
            selected = this.start;
        } else if (selected.after(this.end)) {
            selected = this.end;
        }
        year.setMinValue(this.start.get(Calendar.YEAR));
        year.setMaxValue(this.end.get(Calendar.YEAR));
        year.setValue(selected.get(Calendar.YEAR));
        limit();
        month.setValue(selected.get(Calendar.MONTH) + 1);
        limit();
        day.setValue(selected.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            limit();
            if (changeListener != null) {
                changeListener.onTimeSelectChanged(getDate());
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Keeps month and day inside the range and the month's length.
     */
    private void limit() {
        int y = year.getValue();
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1;
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1;
        day.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return calendar.getTime();
    }

    /**
     * Ignored here, since in this stub there is no dialog and no dismiss.
     */
    public void setKeyBackCancelable(boolean cancelable) {
    }

    public void show() {
        if (root.getParent() == null && decorView != null) {
            decorView.addView(root);
        }
    }

    public void returnData() {
        if (selectListener != null) {
            // Passes the picker's root as the view, while the library passes the view whose click
            // triggered the return.
            selectListener.onTimeSelect(getDate(), root);
        }
    }
}
