/*
 * Full-screen photo viewer. The intent carries the URL list and the index to open on, and the
 * looping pager starts at that index.
 */
package com.zalnotix.live.ui.details;

import android.content.Context;
import android.content.Intent;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.databinding.ActivityDetailsPhotosBindingBase;
import com.zalnotix.live.ui.details.adapter.LoopPagerAdapter;

import java.util.ArrayList;

/**
 * A profile's photos, full screen, opened on the photo tapped.
 */
public class DetailsPhotosActivity extends BasePresenterActivity {

    public static void start(Context context, ArrayList<String> urls, int position) {
        // The URLs travel as a String ArrayList extra, which is why callers must pass an
        // ArrayList.
        context.startActivity(new Intent(context, DetailsPhotosActivity.class)
                .putStringArrayListExtra("urls", urls)
                .putExtra("position", position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_photos;
    }

    @Override
    protected void initViews() {
        ActivityDetailsPhotosBindingBase views = (ActivityDetailsPhotosBindingBase) binding;
        views.viewPager.setAdapter(new LoopPagerAdapter(getIntent().getStringArrayListExtra("urls")));
        // The position defaults to 0, the first photo, when the extra is absent. DetailsActivity
        // passes the index of the tapped item.
        views.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        views.imgBack.setOnClickListener(v -> finish());
    }
}
