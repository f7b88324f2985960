/*
 * newInstance stores the page number and callback in fields, and setGifts copies that page's gifts
 * into a list. onCreateView inflates a RecyclerView with a four-column grid, and the inner adapter
 * binds each gift's image, name and diamond price from the list. A tap turns the position on the
 * page into an index across all pages and passes it to the callback with the gift.
 */
package com.cloud.im.ui.widget.input;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift pager: up to 8 gifts in a 4-column grid. A tap reports the gift with a
 * count of 1.
 */
public class GiftPageFragment extends Fragment {

    /**
     * Used to offset grid positions by 8 gifts per page.
     */
    private int pageIndex;
    private InputCallbacks.GiftCallback callback;
    private final List<IMGiftBean> gifts = new ArrayList<>();

    public static GiftPageFragment newInstance(int pageIndex, InputCallbacks.GiftCallback callback) {
        GiftPageFragment fragment = new GiftPageFragment();
        fragment.pageIndex = pageIndex;
        fragment.callback = callback;
        return fragment;
    }

    /**
     * The adapter is not notified here; the grid reads this list whenever it binds rows.
     */
    public void setGifts(List<IMGiftBean> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of im_gift_page must be a RecyclerView for this cast to succeed.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.im_gift_page, container, false);
        // Four columns with eight gifts per page give two rows.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.setAdapter(new GiftAdapter());
        return list;
    }

    private class GiftAdapter extends RecyclerView.Adapter<GiftHolder> {

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_gift_page_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftHolder holder, final int position) {
            final IMGiftBean gift = gifts.get(position);
            // Glide.with on the item view ties the load to that view, and binding again reuses it
            // for the new URL.
            Glide.with(holder.itemView).load(gift.getImage()).into(holder.image);
            holder.name.setText(gift.getName());
            holder.price.setText(String.valueOf(gift.getDiamond()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Index across pages = pageIndex × 8 + position. For example, the third
                        // gift on page 2 is 2 × 8 + 2 = 18. The count is always 1.
                        callback.onGiftClick(pageIndex * 8 + position, gift, 1);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    private static class GiftHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        GiftHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.im_gift_image);
            name = itemView.findViewById(R.id.im_gift_name);
            price = itemView.findViewById(R.id.im_gift_price);
        }
    }
}
