/*
 * Builds the gem store's channel tabs at once from the cached channel list, or from the server's
 * payment configuration if nothing was cached. Selecting a tab replaces the content area with a
 * GemPayFragment for that channel, and channels maps each tab index to its channel. The presenter
 * fetches the configuration in startCall. Every fresh non-empty answer is written back to the
 * cache for the next opening.
 */
package com.zalnotix.live.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.ChannelData;
import com.zalnotix.live.network.responses.ChannelData.ChannelInfo;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.network.responses.SubscriptionProduct;
import com.zalnotix.live.prefs.GemCachePrefs;
import com.zalnotix.live.ui.pay.contract.SubscriptionContract;
import com.zalnotix.live.ui.pay.presenter.SubscriptionPresenterImpl;
import com.zalnotix.live.ui.pay.view.GemPayFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The gem store: one tab per payment channel of the server's configuration, each showing a
 * GemPayFragment for that channel's type.
 */
public class PayActivity extends BasePresenterActivity implements SubscriptionContract.SubscriptionView {

    public static final String KEY_POSITION = "position";

    private int position;

    /**
     * Null until the first tabs are built; showPaymentConfig uses it to tell whether tabs already
     * exist.
     */
    private ArrayList<ChannelInfo> channels;

    private TabLayout tabLayout;

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * position: the channel tab to open first.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(KEY_POSITION, position);
        // Lets callers start the store from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        // Defaults to the first tab; values out of range are clamped in showChannels.
        position = getIntent().getIntExtra(KEY_POSITION, 0);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return new SubscriptionPresenterImpl();
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.tab_layout);
        // Registered before any tab is added, so the tab selected while adding already shows its
        // fragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showChannel(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Cached channels give the tabs immediately, without waiting for the network.
        ArrayList<ChannelInfo> cached = GemCachePrefs.getInstance().getGemChannels();
        if (cached != null && cached.size() > 0) {
            showChannels(cached);
        }
    }

    @Override
    protected void startCall() {
        ((SubscriptionContract.SubscriptionPresenter) presenter).loadPaymentConfig();
    }

    @Override
    public void showPaymentConfig(ApiResponse<ChannelData> response) {
        ChannelData data = response.getData();
        // Only a non-empty channel list is cached; a null or empty answer leaves the old cache in
        // place.
        if (data != null && data.getGemChannels() != null && data.getGemChannels().size() > 0) {
            GemCachePrefs.getInstance().setGemChannels(data.getGemChannels());
            // Tabs already built from the cache are kept, so a changed configuration shows on the
            // next opening and tabs are never added twice.
            if (channels == null) {
                showChannels(data.getGemChannels());
            }
        }
    }

    private void showChannels(ArrayList<ChannelInfo> list) {
        channels = list;
        // Clamps position into the list. With 3 channels, position 5 gives min(5, 2) = 2 and
        // position -1 gives max(0, -1) = 0. Both callers pass only non-empty lists.
        int selected = Math.max(0, Math.min(position, list.size() - 1));
        for (int i = 0; i < list.size(); i++) {
            // The second argument selects the tab while adding it, which fires onTabSelected and
            // so showChannel.
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getName()), i == selected);
        }
    }

    private void showChannel(int index) {
        ChannelInfo channel = channels.get(index);
        // commitAllowingStateLoss keeps a tab switch made after the state was saved from throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, GemPayFragment.newInstance(channel.getType(), channel.getName()))
                .commitAllowingStateLoss();
    }

    @Override
    public void showProducts(ApiResponse<ArrayList<SubscriptionProduct>> response) {
    }

    @Override
    public void showPayUrl(ApiResponse<PaypalOrder> response) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoadError() {
    }

    @Override
    public void showEmpty() {
    }

    /**
     * Closes the store once a gem purchase has gone through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiamondPurchasedEvent event) {
        finish();
    }
}
