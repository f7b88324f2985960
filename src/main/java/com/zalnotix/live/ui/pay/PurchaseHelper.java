/*
 * Takes a completed Play purchase through two chained server calls. First createOrder sends the
 * purchase's original JSON and signature, then, on code 200, a fresh userInfo fetch follows. The
 * new user is stored in AppSettings and announced on EventBus. Any refusal or failure posts
 * PayFailureEvent instead.
 */
package com.zalnotix.live.ui.pay;

import com.android.billingclient.api.Purchase;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.prefs.BillingPrefs;
import com.zalnotix.live.ui.subscription.PayFailureEvent;
import com.zalnotix.live.ui.subscription.SubscriptionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands a Play purchase to the server, which checks it and credits the account. The account is
 * read back from the server afterwards; nothing is credited here.
 */
public class PurchaseHelper {

    public static void handle(Purchase purchase) {
        // The original JSON is recorded with BillingPrefs before any network call, whatever the
        // server answers later.
        BillingPrefs.getInstance().addGemOrder(purchase.getOriginalJson());
        ApiManager.getInstance()
                .createOrder(purchase.getOriginalJson(), purchase.getSignature(),
                        UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.getCode() != 200) {
                        // Throwing here sends the chain to the error handler, so a refused order
                        // ends in PayFailureEvent and userInfo is never asked for.
                        throw new IllegalStateException("order refused: " + response.getCode());
                    }
                    return ApiManager.getInstance().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppSettings.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                    // Runs after setUserInfo, so isVip reads the user just fetched.
                    EventBus.getDefault().post(new SubscriptionEvent(VipChecker.isVip()));
                }, e -> EventBus.getDefault().post(new PayFailureEvent()));
    }
}
