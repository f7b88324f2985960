/*
 * Binds CoinOffer rows into a list: it starts with no data, inflates the same row layout for every
 * view type, and fills the title and coin text for each item.
 */
package com.zalnotix.live.ui.adsgetcoin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinOffer;

public class CoinAdapter extends BaseQuickAdapter<CoinOffer, BaseViewHolder> {

    public CoinAdapter() {
        // No layout id is passed, because onCreateDefViewHolder inflates the row itself.
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.get_coin_list_item, parent, false));
    }

    /**
     * Coins are shown with a leading plus, so 50 becomes +50.
     */
    @Override
    protected void convert(BaseViewHolder holder, CoinOffer item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_offer_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_offer_coin)).setText("+" + item.getCoin());
    }
}
