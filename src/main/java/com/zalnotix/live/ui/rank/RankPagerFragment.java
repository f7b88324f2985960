/*
 * Shows one side of the ranking, charmers or heroes as the charmers argument says, as a daily and
 * a weekly RankListFragment in a ViewPager. The tab row and the pager are kept in step by two
 * listeners. Selecting a tab moves the pager, and swiping the pager moves the tab.
 */
package com.zalnotix.live.ui.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.base.mvp.BasePresenter;
import com.zalnotix.live.databinding.RankPagerBinding;

import java.util.ArrayList;

/**
 * Charmers or heroes: a daily and a weekly list under a two-tab row.
 */
public class RankPagerFragment extends BasePresenterFragment<BasePresenter, RankPagerBinding> {

    public static RankPagerFragment newInstance(boolean charmers) {
        Bundle args = new Bundle();
        args.putBoolean("charmers", charmers);
        RankPagerFragment fragment = new RankPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments, so the fragment must be built through newInstance.
     */
    private boolean isCharmers() {
        return getArguments().getBoolean("charmers");
    }

    @Override
    protected int getLayoutId() {
        // The same flag also picks the layout.
        return isCharmers() ? R.layout.charmers_rank_fragment : R.layout.heros_rank_fragment;
    }

    @Override
    protected void initView(View view) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Tab order must match the pager: position 0 is daily and 1 is weekly.
        tabs.add(() -> getString(R.string.rank_daily));
        tabs.add(() -> getString(R.string.rank_weekly));
        binding.tabLayout.setTabData(tabs);
        // The child fragment manager nests the two lists inside this fragment.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Maps to RankListFragment types. Charmers gives 0 + 0 = 0 daily and 0 + 1 = 1
                // weekly, and heroes gives 2 + 0 = 2 daily and 2 + 1 = 3 weekly.
                return RankListFragment.newInstance((isCharmers() ? 0 : 2) + position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Without this, swiping would leave the tab row on the old tab.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }
        });
    }
}
