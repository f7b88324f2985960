package com.zalnotix.live.ui.me.view;

import android.view.View;

/**
 * on item click listener
 */
public interface OnItemClickListener {
    /**
     * Receives the clicked view and the position of its item.
     */
    void onItemClick(View view, int position);
}
