/*
 * Shows membership products and payment channels as tappable rows and starts payment for the
 * selected pair. initView first fills both lists from VipCachePrefs so that rows appear at once.
 * startCall then asks the presenter for channels and for products of this page's from type; each
 * reply replaces its list, writes it back to the cache and redraws. Continue sends channel type 1
 * to BillingManager as a subscription purchase and any other channel to createOrder, whose reply
 * opens the order URL in a web page. EventBus events then handle purchases, the unpaid status and
 * closing on success.
 */
package com.zalnotix.live.ui.subscription;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.base.common.web.WebViewActivity;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.ChannelData;
import com.zalnotix.live.network.responses.ChannelData.ChannelInfo;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.network.responses.SubscriptionProduct;
import com.zalnotix.live.prefs.VipCachePrefs;
import com.zalnotix.live.prefs.cache.VipCacheItem;
import com.zalnotix.live.ui.pay.BillingManager;
import com.zalnotix.live.ui.pay.PurchaseEvent;
import com.zalnotix.live.ui.pay.PurchaseHelper;
import com.zalnotix.live.ui.pay.contract.SubscriptionContract;
import com.zalnotix.live.ui.pay.presenter.SubscriptionPresenterImpl;
import com.zalnotix.live.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The VIP membership page: the server's membership products and payment channels. Google Play
 * (channel type 1) buys through billing, other channels through a server order's payment page.
 */
public class SubscriptionActivity extends BasePresenterActivity implements SubscriptionContract.SubscriptionView {

    /**
     * Intent extra that holds the page's from type as an int.
     */
    public static final String KEY_FROM = "from";

    /**
     * Read from the intent, with 0 as the default. It keys the product cache entry and is sent as
     * the product request's type.
     */
    private int from;

    /**
     * Both lists start empty, so showRows and onContinueClick work before any cache or server data
     * arrives.
     */
    private ArrayList<SubscriptionProduct> products = new ArrayList<>();

    /**
     * Replaced as a whole by cached or server data, never merged.
     */
    private ArrayList<ChannelInfo> channels = new ArrayList<>();

    /**
     * Kept when the product list is replaced, so it can point past a shorter list; onContinueClick
     * clamps it.
     */
    private int selectedProduct;

    /**
     * Like selectedProduct, but for channel rows; it is also clamped on continue.
     */
    private int selectedChannel;

    private BillingManager billingManager;

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * Integer.parseInt throws NumberFormatException when from is not a decimal int, and then the
     * page does not open.
     */
    public static void start(Context context, String from) {
        start(context, Integer.parseInt(from));
    }

    /**
     * from: where the page was opened from; sent as the product request's type.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra(KEY_FROM, from);
        // NEW_TASK lets a non-activity context, such as the application context, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        from = getIntent().getIntExtra(KEY_FROM, 0);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return new SubscriptionPresenterImpl();
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_continue).setOnClickListener(v -> onContinueClick());
        billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
        // A null cache entry or a null list leaves the empty defaults; server replies overwrite
        // whatever was shown from the cache.
        VipCacheItem cache = VipCachePrefs.getInstance().getVipCache(from);
        if (cache != null && cache.getProducts() != null) {
            products = cache.getProducts();
        }
        ArrayList<ChannelInfo> cachedChannels = VipCachePrefs.getInstance().getVipChannels();
        if (cachedChannels != null) {
            channels = cachedChannels;
        }
        showRows();
    }

    @Override
    protected void startCall() {
        // The cast depends on createPresenter returning SubscriptionPresenterImpl. The two
        // requests are independent, and whichever returns first redraws both row lists.
        SubscriptionContract.SubscriptionPresenter subscriptionPresenter = (SubscriptionContract.SubscriptionPresenter) presenter;
        subscriptionPresenter.loadPaymentConfig();
        subscriptionPresenter.loadProducts(from);
    }

    @Override
    public void showPaymentConfig(ApiResponse<ChannelData> response) {
        // A reply with no data or no channel list keeps the current channels and the cache
        // unchanged.
        ChannelData data = response.getData();
        if (data != null && data.getVipChannels() != null) {
            channels = data.getVipChannels();
            VipCachePrefs.getInstance().setVipChannels(channels);
            showRows();
        }
    }

    @Override
    public void showProducts(ApiResponse<ArrayList<SubscriptionProduct>> response) {
        // Saved under this page's from type, so each type keeps its own product cache entry.
        if (response.getData() != null) {
            products = response.getData();
            VipCacheItem item = new VipCacheItem();
            item.setFromType(from);
            item.setProducts(products);
            VipCachePrefs.getInstance().saveVipCache(item);
            showRows();
        }
    }

    /** Rebuilds the product and channel rows; the selected one of each is highlighted. */
    private void showRows() {
        // Both lists are cleared and rebuilt on every call, including every row tap, so row views
        // hold no state of their own.
        LinearLayout productList = findViewById(R.id.ll_vip_text);
        productList.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            SubscriptionProduct product = products.get(i);
            // A selected index past the end of the list highlights no row.
            productList.addView(row(getString(R.string.subscription_product, product.getDays(), product.getPrice()),
                    i == selectedProduct, i, true));
        }
        LinearLayout channelList = findViewById(R.id.ll_bottom_table);
        channelList.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            channelList.addView(row(channels.get(i).getName(), i == selectedChannel, i, false));
        }
    }

    /**
     * isProduct decides which selection index the tap updates, and index is captured per row so
     * the tap needs no lookup.
     */
    private TextView row(String text, boolean selected, int index, boolean isProduct) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        view.setTextColor(0xFF212121);
        view.setBackgroundColor(selected ? 0xFFFFE0B2 : 0xFFF5F5F5);
        view.setOnClickListener(v -> {
            if (isProduct) {
                selectedProduct = index;
            } else {
                selectedChannel = index;
            }
            showRows();
        });
        return view;
    }

    private void onContinueClick() {
        // With no product or no channel there is nothing to pay for, so only an error toast shows.
        if (products.isEmpty() || channels.isEmpty()) {
            ToastUtils.show(false, getString(R.string.toast_service_error), R.drawable.icon_new_fault);
            return;
        }
        ((TextView) findViewById(R.id.tv_status)).setText("");
        // Clamping keeps a stale index valid after a shorter list has replaced the old one:
        // selectedProduct 3 with two products picks index 1.
        SubscriptionProduct product = products.get(Math.min(selectedProduct, products.size() - 1));
        ChannelInfo channel = channels.get(Math.min(selectedChannel, channels.size() - 1));
        // Type 1 looks up the product's platform id as a subscription. A purchase launches only on
        // a zero result with at least one detail, using the first detail. Every other type asks
        // the presenter to create a server order instead.
        if (channel.getType() == 1) {
            billingManager.querySkuDetails("subs", Collections.singletonList(product.getPlatformProductId()),
                    (billingResult, skuDetailsList) -> {
                        if (billingResult.a() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                            billingManager.launchPurchase(this, skuDetailsList.get(0), null);
                        } else {
                            ToastUtils.show(false, getString(R.string.toast_service_error), R.drawable.icon_new_fault);
                        }
                    });
        } else {
            ((SubscriptionContract.SubscriptionPresenter) presenter).createOrder(product.getPlatformProductId(), product.getId());
        }
    }

    @Override
    public void showPayUrl(ApiResponse<PaypalOrder> response) {
        PaypalOrder order = response.getData();
        // A missing order or an empty URL leaves nothing to open, so only an error toast shows.
        if (order == null || TextUtils.isEmpty(order.getUrl())) {
            ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            return;
        }
        WebViewActivity.start(SocialApplication.getAppContext(), order.getUrl(), getString(R.string.subscription_title));
    }

    /**
     * Runs on the main thread because it touches a view; it shows the unpaid status and leaves the
     * page open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayFailureEvent event) {
        ((TextView) findViewById(R.id.tv_status)).setText(R.string.subscription_unpaid);
    }

    /**
     * Billing results arrive as events: a null purchase is ignored, and any other purchase goes to
     * PurchaseHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        Purchase purchase = event.getPurchase();
        if (purchase != null) {
            PurchaseHelper.handle(purchase);
        }
    }

    /**
     * A false result keeps the page open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    /**
     * The loading, error and empty states show nothing on this page.
     */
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
}
