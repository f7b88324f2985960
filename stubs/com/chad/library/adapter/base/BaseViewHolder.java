// Stand-in for BaseRecyclerViewAdapterHelper: the row holder, with the one view setter its callers use.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Void here; the library returns this holder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    // shows the view or takes it out of the layout
    public void setGone(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
