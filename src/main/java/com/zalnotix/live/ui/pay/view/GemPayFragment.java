/*
 * Shows the gem packs for one source type in a three-column grid and starts a purchase when a pack
 * is tapped. A list cached per fromType is shown at once, while the presenter fetches a fresh list
 * that is saved for next time and displayed only when nothing was cached. With fromType 1,
 * purchases go through BillingManager, which takes this fragment as listener and, once connected,
 * receives the SKU details for the loaded product ids. Other types ask the presenter for an order
 * and open its url in a web view. Purchase results arrive over EventBus as PurchaseEvent or
 * PayFailureEvent.
 */
package com.zalnotix.live.ui.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.analytics.EventTracker;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.base.common.web.WebViewActivity;
import com.zalnotix.live.databinding.RecyclerBaseBinding;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.StatisticsManager;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.InBuyProduct;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.prefs.BillingPrefs;
import com.zalnotix.live.prefs.GemCachePrefs;
import com.zalnotix.live.prefs.cache.GemCacheItem;
import com.zalnotix.live.ui.pay.BillingManager;
import com.zalnotix.live.ui.pay.DiamondPurchasedEvent;
import com.zalnotix.live.ui.pay.PurchaseEvent;
import com.zalnotix.live.ui.pay.PurchaseHelper;
import com.zalnotix.live.ui.pay.adapter.GemAdapter;
import com.zalnotix.live.ui.pay.contract.GemContract;
import com.zalnotix.live.ui.pay.presenter.GemPresenterImpl;
import com.zalnotix.live.ui.subscription.PayFailureEvent;
import com.zalnotix.live.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GemPayFragment extends BasePresenterFragment<GemContract.GemPresenter, RecyclerBaseBinding> implements GemContract.GemView,
        BaseQuickAdapter.OnItemClickListener, BillingManager.Listener {

    private GemAdapter adapter;

    /**
     * Platform product ids filled by setupSkus from the same list the adapter shows, so a tapped
     * position indexes both.
     */
    private List<String> productIds = new ArrayList<>();

    private BillingManager billingManager;

    private LoadingDialog loadingDialog;

    /**
     * 0 金币后台充值 1 google充值
     */
    public static final String KEY_FROM_TYPE = "from_type";

    /**
     * Read from the arguments in initData; stays 0 when the argument is absent.
     */
    private int fromType = 0;

    /**
     * 跳转的标题
     */
    public static final String KEY_FROM_TITLE = "from_title";

    private String fromTitle;

    /**
     * Id of the last tapped pack, sent with DiamondPurchasedEvent; it stays 0 until a pack is
     * tapped.
     */
    private int selectedGemId;

    /**
     * Set when the cache supplied a non-empty list; fresh server lists are then only cached, not
     * displayed.
     */
    private boolean hasLocalProducts;


    @Override
    protected void initData() {
        super.initData();
        // The arguments come from newInstance; without them fromType stays 0 and fromTitle stays
        // null.
        Bundle bundle = getArguments();
        if (null != bundle) {
            fromType = bundle.getInt(KEY_FROM_TYPE);
            fromTitle = bundle.getString(KEY_FROM_TITLE);
        }
    }

    @Override
    protected GemContract.GemPresenter createPresenter() {
        return new GemPresenterImpl();
    }

    public static GemPayFragment newInstance(int fromType, String fromTitle) {
        GemPayFragment fragment = new GemPayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM_TYPE, fromType);
        bundle.putString(KEY_FROM_TITLE, fromTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The dialog opens before the request and is closed by hideLoading, which the presenter
        // calls on result, on error and on the offline path.
        loadingDialog = LoadingDialog.show(getChildFragmentManager());
        initProducts();
        presenter.loadProducts(fromType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    private void initProducts() {

        adapter = new GemAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        // The grid has three columns and is built with the application context.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
        adapter.setOnItemClickListener(this);

        // 读取本地缓存控制，展示金币列表
        GemCacheItem gemCacheItem = GemCachePrefs.getInstance().getGemCache(fromType);
        // Only a non-empty cached list counts; an empty or absent cache leaves the grid blank
        // until showProducts fills it.
        if (null != gemCacheItem) {
            ArrayList<InBuyProduct> cacheProducts = gemCacheItem.getProducts();
            if (null != cacheProducts && cacheProducts.size() > 0) {
                hasLocalProducts = true;
                setupSkus(cacheProducts);
                adapter.setNewData(cacheProducts);
            }
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showProducts(ApiResponse<ArrayList<InBuyProduct>> response) {
        // Every non-empty server list overwrites the cache for this fromType, even when a cached
        // list is on screen, so a change shows up on the next open.
        ArrayList<InBuyProduct> products = response.getData();
        if (null != products && products.size() > 0) {

            GemCacheItem item = new GemCacheItem();
            item.setProducts(products);
            item.setFromType(fromType);
            GemCachePrefs.getInstance().saveGemCache(item);

            if (!hasLocalProducts) {
                setupSkus(products);
                adapter.setNewData(products);
            }
        }
    }

    /**
     * Appends each product's platform id to productIds without clearing it first.
     */
    private void setupSkus(ArrayList<InBuyProduct> products) {
        for (int i = 0; i < products.size(); i++) {
            InBuyProduct product = products.get(i);
            productIds.add(product.getPlatformProductId());
        }

        // The billing manager is fetched and this fragment set as its listener only for fromType
        // 1, so onConnected and the SKU lookup in onItemClick apply only then.
        if (isGoogleBilling()) {
            billingManager = BillingManager.getInstance(SocialApplication.getAppContext());
            billingManager.setListener(this);
        }

    }


    @Override
    public void showPayUrl(ApiResponse<PaypalOrder> response) {

        // A null response does nothing; a usable url opens WebViewActivity with the url and
        // fromTitle.
        if (null != response) {
            PaypalOrder order = response.getData();
            // A failed order comes without data, and gets the error toast as an empty url does.
            String url = order != null ? order.getUrl() : null;
            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
                return;
            }
            WebViewActivity.start(SocialApplication.getAppContext(), url, fromTitle);
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onConnected() {

        // Asks for the "inapp" details of every collected product id. The result only fills
        // billingManager.skuDetailsList and BillingPrefs, and onItemClick reads that list later.
        billingManager.querySkuDetails("inapp", productIds, (billingResult, skuDetailsList) -> {
            if (billingResult.a() == 0) {
                LogUtils.log("BillingManager", "skus : ok 1: " + skuDetailsList.size());

                // Details are appended, not replaced, so a repeated connect adds the same entries
                // again; onItemClick takes the first match.
                if (skuDetailsList.size() > 0) {
                    billingManager.skuDetailsList.addAll(skuDetailsList);
                    BillingPrefs.getInstance().setGemSku(skuDetailsList);
                }

                for (SkuDetails skuDetails : skuDetailsList) {
                    LogUtils.log("BillingManager", "skus : ok 2: " + skuDetails.f() + " price " + skuDetails.c() + "\n" + skuDetails.toString());
                }
            } else {
                // Any other value of a() is logged, sent to MobclickAgent with its code as a gem
                // purchase failure, and tracked through EventTracker.
                int code = billingResult.a();
                LogUtils.log("BillingManager", "skus2222 " + code);

                HashMap<String, String> map = new HashMap<>();
                map.put("error_code", String.valueOf(code));
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "gems_purchase_failed", map);

                EventTracker.getInstance().trackEvent("gem_failed");
            }
        });
    }


    @Override
    public void onPurchase(Purchase purchase) {

    }

    @Override
    public void onPurchaseError(String message, int code) {


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // An empty productIds means no list has been loaded yet, so taps are ignored.
        if (productIds.size() == 0) {
            return;
        }

        StatisticsManager.getInstance().trackEvent("k_gem_click");
        List<InBuyProduct> products = this.adapter.getData();
        if (products.size() > 0) {
            InBuyProduct product = products.get(position);
            selectedGemId = product.getId();

            HashMap<String, String> map = new HashMap<>();
            map.put("platformProductId", product.getPlatformProductId());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "gem_item", map);

            if (isGoogleBilling()) {

                Map<String, Object> params = new HashMap<>();
                params.put("gem_click", "GOOGLE");
                EventTracker.getInstance().trackEvent("af_channel", params);

                // The id at the tapped position is matched against details.a() of each stored
                // SkuDetails. With no match, for example before onConnected has filled the list, a
                // service error toast is shown instead of a purchase.
                String productId = productIds.get(position);
                // 查找与所点商品对应的SkuDetails，找不到则为null
                SkuDetails skuDetails = null;
                if (null != billingManager.skuDetailsList && billingManager.skuDetailsList.size() > 0) {
                    for (int i = 0; i < billingManager.skuDetailsList.size(); i++) {
                        SkuDetails details = billingManager.skuDetailsList.get(i);
                        if (TextUtils.equals(productId, details.a())) {
                            skuDetails = details;
                            break;
                        }
                    }
                }
                if (null != skuDetails) {
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        // The purchase needs a live activity; if the fragment is detached, the tap
                        // does nothing.
                        billingManager.launchPurchase(activity, skuDetails, null);
                    }
                } else {
                    ToastUtils.show(false, getResources().getString(R.string.toast_service_error), R.drawable.icon_new_fault);
                }
            } else {
                // Other types create a server order with the product's platform id and amount; the
                // reply arrives in showPayUrl.
                presenter.createOrder(product.getPlatformProductId(), product.getAmount());
                loadingDialog.dismissDialog();
            }
        }
    }

    /**
     * 充值失败，土司提醒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayFailureEvent event) {
        Toast.makeText(SocialApplication.getAppContext(), R.string.toast_pay_failure, Toast.LENGTH_SHORT).show();
    }

    // Google-play购买充值的, 通知消耗掉
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {

        // Only a non-null purchase is handed to PurchaseHelper, confirmed with a toast and
        // announced with selectedGemId, the pack tapped last.
        Purchase purchase = event.getPurchase();
        if (null != purchase) {
            PurchaseHelper.handle(purchase);
            ToastUtils.show(false, AppContext.getInstance().getString(R.string.toast_diamond_purchased), R.drawable.icon_new_correct);
            EventBus.getDefault().post(new DiamondPurchasedEvent(selectedGemId));
        }

    }

    private boolean isGoogleBilling() {
        // Only fromType 1 counts as Google billing; 0 and any other value use the server order
        // path.
        if (fromType == 1) {
            return true;
        }
        return false;
    }


}
