/*
 * A single callback for every conversation row action, carrying the clicked view, the action
 * string, the row's model and its position.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;

import com.cloud.im.model.chat.CallSignal;

/**
 * Receives conversation row actions: "ACTION_CLICK_ITEM", "ACTION_CLICK_TOP", "ACTION_CLICK_DELETE".
 */
public interface ConversionListener {
    void onItemAction(View view, String action, CallSignal model, int position);
}
