/*
 * Wraps a conversation row for the RecyclerView. The constructor settles the root view and finds
 * an optional menu_layout in it. bind sets the item click and the long press each time the holder
 * is bound. Clicks go through bindAction to the single ConversionListener. A long press shows the
 * menu, and the list asks isMenuOpen and calls closeMenu to hide it again.
 */
package com.cloud.im.ui.widget.conversion;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.ui.R;

/**
 * Base of conversation rows. The row layout (getLayoutId, none for 0) is inflated into the item
 * view; a tap reports "ACTION_CLICK_ITEM" and a long press opens the row's menu.
 */
public abstract class BaseConversionViewHolder extends RecyclerView.ViewHolder {

    protected ConversionListener listener;
    protected View rootView;
    protected ViewGroup menuLayout;

    public BaseConversionViewHolder(@NonNull View itemView, @NonNull ConversionListener listener) {
        super(itemView);
        this.listener = listener;
        rootView = itemView;
        // With getLayoutId 0, the item view itself is the root, so any menu_layout must already be
        // inside it. Otherwise the row layout is inflated unattached and added as a child, which
        // requires itemView to be a ViewGroup.
        if (getLayoutId() != 0) {
            rootView = LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), (ViewGroup) itemView, false);
            ((ViewGroup) itemView).addView(rootView);
        }
        // This may be null when the layout has no menu_layout; every menu method checks for that.
        menuLayout = rootView.findViewById(R.id.menu_layout);
    }

    protected abstract int getLayoutId();

    public void bind(CallSignal model, int position) {
        // Listeners are set again on each bind, so a recycled holder reports its current model and
        // position.
        bindAction(itemView, "ACTION_CLICK_ITEM", model, position);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (menuLayout != null) {
                    menuLayout.setVisibility(View.VISIBLE);
                }
                // Returning true consumes the long press, so the item click is not also reported.
                return true;
            }
        });
        updateBadge(model);
    }

    public void updateBadge(CallSignal model) {
        // override if need
    }

    public boolean isMenuOpen() {
        return menuLayout != null && menuLayout.getVisibility() == View.VISIBLE;
    }

    public void closeMenu() {
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * model and position are captured at bind time; a row that moves without being rebound reports
     * its old position.
     */
    protected void bindAction(View view, final String action, final CallSignal model, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(v, action, model, position);
            }
        });
    }
}
