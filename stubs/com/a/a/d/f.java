// Stand-in for Android-PickerView's OnTimeSelectChangeListener: called when a wheel moves.
package com.a.a.d;

import java.util.Date;

public interface f {
    void a(Date date);
}
