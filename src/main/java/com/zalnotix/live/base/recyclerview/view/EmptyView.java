/*
 * Vertical, centred empty-state view built in code from a message and a retry button. The button
 * calls the registered OnEmptyListener, and MultiStateView uses this view as its empty state,
 * adding one when the layout has none.
 */
package com.zalnotix.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotix.live.R;

public class EmptyView extends LinearLayout {
    public interface OnEmptyListener {
        void onEmpty();
    }

    private final TextView text;
    /**
     * setOnEmptyListener replaces this rather than adding to it, so only one listener is called.
     */
    private OnEmptyListener onEmptyListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setText(R.string.base_state_empty);
        addView(text);
        Button refresh = new Button(context);
        refresh.setText(R.string.base_state_retry);
        refresh.setOnClickListener(v -> {
            // Clicks made before a listener is set do nothing.
            if (onEmptyListener != null) {
                onEmptyListener.onEmpty();
            }
        });
        addView(refresh);
    }

    public void setEmptyType(int type) {
        text.setText(R.string.base_state_empty);
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }
}
