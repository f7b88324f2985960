/*
 * Binds RankResult.Entry rows to rank_list_item: place, avatar loaded with Glide, name, age and
 * score. showUser is static, so RankListFragment fills its bottom bar for the user's own place the
 * same way.
 */
package com.zalnotix.live.ui.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnotix.live.R;
import com.zalnotix.live.ui.rank.bean.RankResult;

/**
 * Rank rows: place, avatar, name, age and score.
 */
public class RankAdapter extends BaseQuickAdapter<RankResult.Entry, BaseViewHolder> {

    public RankAdapter() {
        super(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_list_item, parent, false));
    }

    /**
     * Rank and score go through String.valueOf because TextView.setText(int) would take the number
     * as a string resource id.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankResult.Entry item) {
        View view = helper.itemView;
        ((TextView) view.findViewById(R.id.tv_rank_num)).setText(String.valueOf(item.getRank()));
        showUser(view.findViewById(R.id.img_head), view.findViewById(R.id.tv_name), view.findViewById(R.id.tv_age), item);
        ((TextView) view.findViewById(R.id.tv_money)).setText(String.valueOf(item.getScore()));
    }

    public static void showUser(ImageView head, TextView name, TextView age, RankResult.Entry item) {
        // Glide.with(head) ties the image load to the view's lifecycle.
        Glide.with(head).load(item.getHeadPic()).into(head);
        name.setText(item.getUserName());
        // Converted to text for the same reason as the rank in convert.
        age.setText(String.valueOf(item.getAge()));
    }
}
