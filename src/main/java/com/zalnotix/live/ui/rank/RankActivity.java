/*
 * Hosts two RankPagerFragment pages in a ViewPager under a tab row whose titles come from the
 * adapter.
 */
package com.zalnotix.live.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.databinding.TabsBinding;

/**
 * The rank screen: charmers and heroes, each with its daily and weekly list.
 */
public class RankActivity extends BasePresenterActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_activity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The base class's binding is cast to TabsBinding, so rank_activity must be the layout
        // behind that binding.
        TabsBinding tabs = (TabsBinding) binding;
        tabs.imgBack.setOnClickListener(v -> finish());
        tabs.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the charmers pager and page 1 the heroes pager.
                return RankPagerFragment.newInstance(position == 0);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.rank_charmers : R.string.rank_heroes);
            }
        });
        // Takes the tab labels from getPageTitle and keeps the tab row and the pager in step.
        tabs.tabLayout.setupWithViewPager(tabs.viewPager);
    }
}
