/*
 * Vertical, centred error-state view built in code from an error message and a retry button. The
 * button forwards clicks to the registered OnRetryListener, and MultiStateView uses this view as
 * its error state, adding one when the layout has none.
 */
package com.zalnotix.live.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotix.live.R;

public class ErrorView extends LinearLayout {
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * setOnRetryListener replaces this rather than adding to it, so only one listener is called.
     */
    private OnRetryListener onRetryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(R.string.base_state_error);
        addView(text);
        Button retry = new Button(context);
        retry.setText(R.string.base_state_retry);
        retry.setOnClickListener(v -> {
            // Clicks made before a listener is set do nothing.
            if (onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
        addView(retry);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }
}
