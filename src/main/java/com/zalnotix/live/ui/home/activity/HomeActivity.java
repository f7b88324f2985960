/*
 * Hosts the app's main screen: five tab views above a view pager whose pages are built once in
 * initViews, with tab i selecting page i. After the pages are set up it registers on the event bus
 * for show and hide requests from scrolling pages. It then logs the signed-in user into the IM,
 * which also hooks the unread badge, the call launcher and the server's block list. The bus
 * registration is undone in onDestroy.
 */
package com.zalnotix.live.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.model.ChatUser;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.databinding.ActivityHomeBindingBase;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.anchorplaza.AnchorPlazaFragment;
import com.zalnotix.live.ui.home.me.HomeFeedFragment;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.home.me.NearbyFragment;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.message.AppChatHelper;
import com.zalnotix.live.ui.message.ConversationFragment;
import com.zalnotix.live.zego.CallLauncher;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Main screen: a bottom bar of tabs over a view pager; one page per tab.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBindingBase> {
    private final List<Fragment> pages = new ArrayList<>();
    private View[] tabs;

    public static void start(Context context) {
        // Clearing the task makes this screen the only activity left, so back from here leaves the
        // app instead of returning to whatever started it.
        context.startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The order here must match the order of the pages added below, because a tap on tabs[i]
        // selects pager page i.
        tabs = new View[]{binding.imgHome, binding.imgLocation, binding.imgSquareN, binding.clMessage, binding.imgMe};
        // One page per tab, in the tabs' order; img_square has no screen, so the bar leaves it out.
        pages.add(new HomeFeedFragment());
        pages.add(new NearbyFragment());
        pages.add(new AnchorPlazaFragment());
        pages.add(ConversationFragment.newInstance());
        pages.add(new MeFragment());
        // The adapter hands back the fragments built above rather than creating new ones per
        // position.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A per-iteration copy of i, since the lambda can only capture an effectively final
            // local.
            int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        EventBus.getDefault().register(this);
        loginIm();
    }

    /**
     * Signed in (just now, or by the stored token at start): the user logs into the IM, and the own block list
     * is read into it, so the chat's menu and block take effect as on the details screen.
     */
    private void loginIm() {
        // Everything the IM knows about the user comes from the stored profile, with the stored
        // token used as the session id.
        UserDetail info = AppSettings.getInstance().getUserInfo();
        ChatUser user = new ChatUser();
        user.setUid(info.getUserId());
        user.setNickname(info.getUserName());
        user.setAvatar(info.getHeadPic());
        user.setGender(info.getSex());
        user.setAge(info.getAge());
        user.setCountry(info.getCountry());
        user.setSessionId(AppSettings.getInstance().getToken());
        IMConfig.newBuilder().setHandler(new AppChatHelper());
        IMClient.getInstance().login(user, null, null);
        // The unread count drives both the red dot on the message tab and the launcher icon badge;
        // a count of zero hides the dot.
        IMClient.getInstance().addUnreadListener(count -> {
            binding.imgRemind.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            ShortcutBadger.applyCount(getApplicationContext(), count);
        });
        CallLauncher.register();
        ApiManager.getInstance().requestBlackList(UUID.randomUUID().toString(), System.currentTimeMillis(), info.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a 200 answer with data replaces the IM's block list; the ids go into a
                    // set, so duplicates collapse, and a failed request is only printed, leaving
                    // the IM's set as it was.
                    if (response.getCode() == 200 && response.getData() != null) {
                        IMClient.getInstance().setBlockedUids(new HashSet<>(response.getData()));
                    }
                }, Throwable::printStackTrace);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // Passing false jumps straight to the page without a scroll animation through the pages in
        // between.
        binding.viewPager.setCurrentItem(index, false);
    }

    /**
     * A scrolling page hides and shows the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string posted on the bus is ignored here.
        if ("EVENT_HIDE_NAVIGATION".equals(event)) {
            binding.navigation.setVisibility(View.GONE);
        } else if ("EVENT_SHOW_NAVIGATION".equals(event)) {
            binding.navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in initViews; without it the bus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
