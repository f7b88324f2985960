/*
 * An AppCompatEditText subclass that adds no behaviour. Its three constructors pass straight
 * through, and the one taking an attribute set lets layouts inflate it.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class AutoSizeEditText extends AppCompatEditText {
    public AutoSizeEditText(Context context) {
        super(context);
    }

    public AutoSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
