/*
 * A GridLayoutManager that passes the context and span count straight to its parent and adds
 * nothing else.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
