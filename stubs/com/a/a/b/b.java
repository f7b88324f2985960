// Stand-in for Android-PickerView's TimePickerBuilder: keeps the layout, dates, decor view and listeners; styling calls are accepted and ignored.
package com.a.a.b;

import android.content.Context;
import android.view.ViewGroup;

import com.a.a.d.a;
import com.a.a.d.f;
import com.a.a.d.g;
import com.a.a.f.c;

import java.util.Calendar;

public class b {
    private final Context context;
    private final g selectListener;
    private int layoutRes;
    private a customListener;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private ViewGroup decorView;
    private f changeListener;

    public b(Context context, g listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public b a(int layoutRes, a customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public b a(boolean[] type) {
        return this;
    }

    public b a(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public b c(int dividerColor) {
        return this;
    }

    public b a(int textSize) {
        return this;
    }

    public b b(int count) {
        return this;
    }

    public b a(float lineSpacing) {
        return this;
    }

    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    public b a(int x1, int x2, int x3, int x4, int x5, int x6) {
        return this;
    }

    public b b(boolean value) {
        return this;
    }

    public b a(boolean value) {
        return this;
    }

    public b a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public b e(int color) {
        return this;
    }

    public b f(int color) {
        return this;
    }

    public b a(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public b d(int color) {
        return this;
    }

    public b c(boolean cancelable) {
        return this;
    }

    public b a(f listener) {
        this.changeListener = listener;
        return this;
    }

    public c a() {
        return new c(context, layoutRes, customListener, date, startDate, endDate, decorView, selectListener, changeListener);
    }
}
