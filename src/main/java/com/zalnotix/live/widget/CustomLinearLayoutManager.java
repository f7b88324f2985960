/*
 * A LinearLayoutManager that adds nothing of its own: both constructors pass their arguments
 * unchanged to the parent, and the three-argument one sets the orientation and reversed layout.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
