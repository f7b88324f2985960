// Stand-in for Android-PickerView's CustomListener: hands over the inflated custom layout.
package com.a.a.d;

import android.view.View;

public interface a {
    void a(View v);
}
