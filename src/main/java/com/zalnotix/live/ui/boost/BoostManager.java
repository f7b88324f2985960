/*
 * Static entry points for the boost. start and cancel share change, which sends the request, then
 * reads the user info and stores it in AppSettings, and only then hands the boost to the caller on
 * the main thread. status reads the boost and leaves the stored user info alone. Each call returns
 * its Disposable so the calling screen can stop it.
 */
package com.zalnotix.live.ui.boost;

import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.BoostInfo;
import com.zalnotix.live.prefs.AppSettings;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The boost the server keeps for the signed-in user: opens the matching screen, starts, cancels
 * and reads it. After a change the user info is read again, so the boost icons follow.
 */
public class BoostManager {

    /** A running boost opens the cancel screen, otherwise the boost screen. */
    public static void launch() {
        // The choice rests on the stored user info, which change refreshes after every start or
        // cancel.
        if (AppSettings.getInstance().getUserInfo().getBoostStatus() == 1) {
            BoostCancelActivity.start(SocialApplication.getAppContext());
        } else {
            BoostActivity.start(SocialApplication.getAppContext());
        }
    }

    public static Disposable start(Consumer<BoostInfo> onDone, Consumer<Throwable> onError) {
        return change(ApiManager.getInstance().startBoost(UUID.randomUUID().toString(), System.currentTimeMillis()), onDone, onError);
    }

    public static Disposable cancel(Consumer<BoostInfo> onDone, Consumer<Throwable> onError) {
        return change(ApiManager.getInstance().cancelBoost(UUID.randomUUID().toString(), System.currentTimeMillis()), onDone, onError);
    }

    public static Disposable status(Consumer<BoostInfo> onDone, Consumer<Throwable> onError) {
        // If the reply has no data, the null returned from map is rejected by RxJava 2, and
        // onError runs instead of onDone.
        return ApiManager.getInstance().boostStatus(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .map(ApiResponse::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone, onError);
    }

    private static Disposable change(Observable<ApiResponse<BoostInfo>> call, Consumer<BoostInfo> onDone, Consumer<Throwable> onError) {
        // flatMap runs the user info read only after the boost call answers, so onDone sees the
        // boost after the stored user info is updated. If either call fails, onError runs and
        // nothing is stored.
        return call.subscribeOn(Schedulers.io())
                .flatMap(boost -> ApiManager.getInstance()
                        .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .map(user -> {
                            // The user info is stored before the boost is returned, so a later
                            // launch already sees the new boost status.
                            AppSettings.getInstance().setUserInfo(user.getData());
                            return boost.getData();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone, onError);
    }
}
