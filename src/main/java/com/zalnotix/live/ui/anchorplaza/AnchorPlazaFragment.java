/*
 * Hosts two pages of anchor lists under a tab strip, plus a horizontal list of nation filters. The
 * tabs and the ViewPager follow each other, and the pager's adapter reads the same fragments and
 * tabTitles that initViews fills. The nation starts from the device's country code, is mapped to
 * one of five codes, and is saved to AppSettings. Picking a nation later saves the new code, posts
 * an EventBus event and moves the highlight in the list.
 */
package com.zalnotix.live.ui.anchorplaza;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BaseFragment;
import com.zalnotix.live.databinding.AnchorPlazaBinding;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.utils.CountryUtil;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.ui.hotanchor.ActiveListFragment;
import com.zalnotix.live.ui.hotanchor.HotAnchorFragment;
import com.zalnotix.live.ui.anchorplaza.item.NationItem;
import com.zalnotix.live.ui.anchorplaza.nation.NationAdapter;
import com.zalnotix.live.ui.message.TabEntity;
import com.zalnotix.live.ui.rank.RankActivity;
import com.zalnotix.live.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnchorPlazaFragment extends BaseFragment<AnchorPlazaBinding> {
    /**
     * Device country codes that map to the "ARABIC" nation in setupNationList.
     */
    public static final List<String> arabCountryCodes = Arrays.asList(
            "DZ",
            "BH",
            "TD",
            "KM",
            "DJ",
            "EG",
            "ER",
            "IQ",
            "JO",
            "KW",
            "LB",
            "LY",
            "MR",
            "MA",
            "OM",
            "PS",
            "QA",
            "SA",
            "SO",
            "SD",
            "SY",
            "TZ",
            "TN",
            "AE",
            "YE");

    /**
     * The English titles are placeholders; initViews overwrites both with string resources before
     * building tabs.
     */
    private String[] tabTitles = new String[]{"Online", "Active"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * One of GLOBAL, IN, ID, ARABIC or US, the codes built by buildNationList.
     */
    private String nation = "GLOBAL";

    @Override
    protected int getLayoutId() {
        return R.layout.anchor_plaza_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        binding.rankButton.setOnClickListener(this::onRankClicked);
        
        tabTitles[0] = getString(R.string.home_online);
        tabTitles[1] = getString(R.string.tag_46);

        // The instance outlives its view when the home pager detaches it, so a new view starts
        // from empty lists.
        tabItems.clear();
        fragments.clear();
        // One tab entry per title, in the same order as the fragments added below, so tab index
        // and page index match.
        for (String title : tabTitles) {
            tabItems.add(new TabEntity(title));
        }

        fragments.add(HotAnchorFragment.newInstance());
        fragments.add(ActiveListFragment.newInstance());

        binding.tabLayout.setTabData(tabItems);
        // Tab taps move the pager, and the page listener below moves the tab, keeping both on the
        // same index.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        binding.viewPager.setAdapter(new PlazaPagerAdapter(getChildFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the first page, "online".
        binding.viewPager.setCurrentItem(0);

        setupNationList();
    }

    private void onRankClicked(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(),"rank_online_vj");
        RankActivity.start(activity);
    }

    private void setupNationList() {
        final NationAdapter adapter = new NationAdapter();

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.nationList.setLayoutManager(layoutManager);
        binding.nationList.setAdapter(adapter);

        // The adapter holds its own list built by buildNationList, in the order onNationSelected
        // depends on.
        adapter.setItems(buildNationList());

        String deviceCountryCode = CountryUtil.getCountryCode(SocialApplication.getAppContext());
        // Upper-casing lets a code like "eg" match "EG" in arabCountryCodes and give "ARABIC"; a
        // code such as "FR" matches nothing and falls to "GLOBAL".
        deviceCountryCode = deviceCountryCode.toUpperCase();
        if (arabCountryCodes.contains(deviceCountryCode)) {
            nation = "ARABIC";
        } else if ("IN".equals(deviceCountryCode)) {
            nation = "IN";
        } else if("ID".equals(deviceCountryCode)) {
            nation = "ID";
        } else if ("US".equals(deviceCountryCode)) {
            nation = "US";
        } else {
            nation = "GLOBAL";
        }
        LogUtils.logDebug("nation", "nation-old-" + deviceCountryCode + "-nation-name-" + nation);
        // Saves the device-derived choice each time this list is set up.
        AppSettings.getInstance().setNationCode(nation);

        adapter.setSelectedNation(nation);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            onNationSelected(adapter, quickAdapter, view, position);
        });
    }

    private void onNationSelected(NationAdapter nationAdapter, BaseQuickAdapter adapter, View view, int position) {
        // Builds a fresh list and indexes it by position; it has the same order as the adapter's
        // list, so position 3 gives "ARABIC".
        nation = buildNationList().get(position).getCode();
        AppSettings.getInstance().setNationCode(nation);
        // Subscribers are told through the plain string event, after the new code is already
        // saved.
        EventBus.getDefault().post("EVENT_NATION_CODE");

        nationAdapter.setSelectedNation(nation);
        nationAdapter.notifyDataSetChanged();
    }

    /**
     * The order here fixes which nation each list position means: GLOBAL, IN, ID, ARABIC, US, with
     * ids 1 to 5.
     */
    private List<NationItem> buildNationList() {
        List<NationItem> items = new ArrayList<>();

        NationItem globalItem = new NationItem();
        globalItem.setId(1);
        globalItem.setCode("GLOBAL");
        globalItem.setIconUrl("http://static-cdn.example/7a3ccc611fe811ea9f1988d7f63e47d8.png");

        NationItem indItem = new NationItem();
        indItem.setId(2);
        indItem.setCode("IN");
        indItem.setIconUrl("http://static-cdn.example/7b0ee96e1fe811ea9b1788d7f63e47d8.png");

        NationItem idItem = new NationItem();
        idItem.setId(3);
        idItem.setCode("ID");
        idItem.setIconUrl("http://static-cdn.example/7b671b8f1fe811ea94ab88d7f63e47d8.png");

        NationItem arabItem = new NationItem();
        arabItem.setId(4);
        arabItem.setCode("ARABIC");
        arabItem.setIconUrl("http://static-cdn.example/7c1adb301fe811eaa9c288d7f63e47d8.png");

        NationItem usItem = new NationItem();
        usItem.setId(5);
        usItem.setCode("US");
        usItem.setIconUrl("http://static-cdn.example/3327bd0f22ec11ea8ab188d7f63e47d8.png");

        items.add(globalItem);
        items.add(indItem);
        items.add(idItem);
        items.add(arabItem);
        items.add(usItem);

        return items;
    }

    /**
     * Inner class, so it reads the fragment's own lists; count and titles stay aligned because
     * both hold two entries.
     */
    private class PlazaPagerAdapter extends FragmentPagerAdapter {

        public PlazaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the child
            // manager has no fragment for that position yet.
            return fragments.get(position);
        }
        
    }
}
