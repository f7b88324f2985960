// Stand-in for Android-PickerView's OnTimeSelectChangeListener: called when a wheel moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
