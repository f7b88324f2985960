/*
 * Keeps one Play billing client per process, connected once when the singleton is built, and
 * reports to one optional Listener and to EventBus. Connection state lives in connected, which the
 * setup callback sets and setListener reads. That way a listener gets onConnected whether it was
 * set before or after setup finished. Every purchase outcome goes through onPurchasesUpdated,
 * whether it comes from the client callback or from a launch that failed at once.
 */
package com.zalnotix.live.ui.pay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalnotix.live.ui.subscription.PayFailureEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the Play billing connection. Purchases reach the screens as PurchaseEvent, failed or
 * unpaid flows as PayFailureEvent.
 */
public class BillingManager {

    /**
     * The screen side of billing; only one is held at a time, and setListener replaces the
     * previous one.
     */
    public interface Listener {
        void onConnected();

        void onPurchase(Purchase purchase);

        void onPurchaseError(String message, int code);
    }

    private static BillingManager instance;

    public List<SkuDetails> skuDetailsList = new ArrayList<>();

    private final BillingClient billingClient;
    private Listener listener;
    private boolean connected;

    /**
     * Built only through getInstance with the application context, so the singleton holds no
     * activity. Every purchase update from the client is delivered to onPurchasesUpdated.
     */
    private BillingManager(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // connected becomes true only when a() of the setup result is 0; otherwise the
                // listener hears nothing.
                connected = billingResult.a() == 0;
                if (connected && listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clears connected, so a listener set from now on is not told onConnected.
                connected = false;
            }
        });
    }

    /**
     * synchronized so that two first calls on different threads can't build two clients.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    /** A listener set after the connection is up is told at once. */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (connected && listener != null) {
            listener.onConnected();
        }
    }

    /**
     * The answer comes to responseListener only, not to the Listener or EventBus.
     */
    public void querySkuDetails(String skuType, List<String> skuIds, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void launchPurchase(Activity activity, SkuDetails skuDetails, String oldSku) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // When a() of the launch result is not 0, the failure is routed through onPurchasesUpdated
        // with no purchases, which lands in the error branch.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.a() != 0) {
            onPurchasesUpdated(result, null);
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Each purchase goes to the listener, if one is set, and is posted as a PurchaseEvent.
        // Anything else, including a result of 0 with a null list, reports the a() value to the
        // listener and posts a single PayFailureEvent.
        if (billingResult.a() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (listener != null) {
                    listener.onPurchase(purchase);
                }
                EventBus.getDefault().post(new PurchaseEvent(purchase));
            }
        } else {
            if (listener != null) {
                listener.onPurchaseError("purchase not completed", billingResult.a());
            }
            EventBus.getDefault().post(new PayFailureEvent());
        }
    }
}
