/*
 * Supplies a ViewPager with a looping banner of image URLs. It reports an almost unbounded page
 * count and maps each page position back onto the URL list by modulo, so swiping keeps cycling
 * through the same images. instantiateItem takes a pooled holder or inflates a new one, tags the
 * page view with it, and binds the URL and a click callback. destroyItem detaches the view, stops
 * its image load and returns the holder to the pool for a later page.
 */
package com.zalnotix.live.ui.details.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalnotix.live.R;
import com.zalnotix.live.base.recyclerview.BaseBindingViewHolder;
import com.zalnotix.live.databinding.ItemBannerBinding;
import com.zalnotix.live.util.transform.CircleCropTransform;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class LoopPagerAdapter extends PagerAdapter {

    private List<String> items;
    private Queue<BannerViewHolder> holderPool;
    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public LoopPagerAdapter(List<String> items) {
        this.items = items;
        this.holderPool = new ArrayDeque<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewHolder holder = holderPool.poll();
        if (holder == null) {
            holder = new BannerViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(container.getContext()), container, false));
        }
        // destroyItem reads the holder back from this tag, so the tag must be set on every page,
        // whether the holder is reused or new.
        holder.itemView.setTag(holder);

        // Wraps the virtual position into the list: 3 URLs and position 7 give 7 % 3 = 1. An empty
        // list makes this throw ArithmeticException, so the list must hold at least one URL.
        int itemPosition = position % items.size();
        String item = items.get(itemPosition);
        holder.bind(item);
        // The listener gets the wrapped list index, not the pager position, so callers can index
        // the URL list with it directly.
        holder.itemView.setOnClickListener(v -> onItemClick(itemPosition, v));
        container.addView(holder.itemView);
        return holder.itemView;
    }

    private void onItemClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onClick(position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);

            BannerViewHolder holder = (BannerViewHolder) view.getTag();
            // Clearing the Glide request stops a late load from landing in the image after the
            // holder is reused for another URL.
            holder.clear();
            holderPool.add(holder);
        }
    }

    @Override
    public int getCount() {
        // With Integer.MAX_VALUE pages the pager never reaches an end in practice; the modulo in
        // instantiateItem alone decides which URL each page shows.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class BannerViewHolder extends BaseBindingViewHolder<String, ItemBannerBinding> {

        public BannerViewHolder(ItemBannerBinding binding) {
            super(binding);
        }

        @Override
        public void bind(String item) {
            super.bind(item);

            Glide.with(binding.ivBanner)
                    .asBitmap()
                    .load(item)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.pla_home2)
                            .transform(new CircleCropTransform()))
                    .into(binding.ivBanner);
        }

        public void clear() {
            Glide.with(binding.ivBanner).clear(binding.ivBanner);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
