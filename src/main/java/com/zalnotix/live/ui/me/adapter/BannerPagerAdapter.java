/*
 * Feeds an endlessly scrolling banner pager from a list of views. While the list is non-empty the
 * count is Integer.MAX_VALUE and each pager position maps to a view by modulo, so the same views
 * are reused as the user keeps swiping. Clicks report the view's index in the list, not the pager
 * position.
 */
package com.zalnotix.live.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views = new ArrayList<>();
    OnItemClickListener listener;

    public void setItems(Context context, List<View> items) {
        this.context = context;
        views.clear();
        views.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with 3 banners pager position 7 shows banner 1.
        position = position % views.size();
        View view = views.get(position);
        // A reused view that is still attached to this pager is detached first, since a view can
        // have only one parent.
        if (view.getParent() == container) {
            container.removeView(view);
        }
        view.setOnClickListener(new PageClickListener(position));
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After setItems every shown page is rebuilt, so a new banner set replaces the old one.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        if (views.size() == 0) {
            return 0;
        } else {
            // Reports a huge count so the pager never reaches an end.
            return Integer.MAX_VALUE;
        }
    }

    private class PageClickListener implements View.OnClickListener {
        private int position;

        PageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener must be set before any banner is tapped.
            listener.onItemClick(view, position);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
