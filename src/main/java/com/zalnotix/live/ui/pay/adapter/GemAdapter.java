/*
 * Binds InBuyProduct items to item_dialog_pay cells, formatting the amount through a string
 * resource and showing the price text as received.
 */
package com.zalnotix.live.ui.pay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.network.responses.InBuyProduct;

/**
 * The gem store's grid: one cell per product, its gem amount and price.
 */
public class GemAdapter extends BaseQuickAdapter<InBuyProduct, BaseViewHolder> {

    public GemAdapter() {
        // Starts with no data; the list is filled later through the base adapter.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same cell layout.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_pay, parent, false));
    }

    /**
     * The amount goes through the pay_gem_amount format string rather than being shown raw, while
     * the price is set as given.
     */
    @Override
    protected void convert(BaseViewHolder helper, InBuyProduct item) {
        ((TextView) helper.itemView.findViewById(R.id.tv_diamond_cont)).setText(
                helper.itemView.getContext().getString(R.string.pay_gem_amount, item.getAmount()));
        ((TextView) helper.itemView.findViewById(R.id.tv_money)).setText(item.getPrice());
    }
}
