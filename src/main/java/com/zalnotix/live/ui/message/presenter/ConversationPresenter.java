/*
 * Presenter for the conversation screen: loadData() requests the active user list on an IO thread
 * and hands the outcome to the view on the main thread, but only while a view is set.
 */
package com.zalnotix.live.ui.message.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.message.contract.ConversationContract;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the active users shown above the conversation list.
 */
public class ConversationPresenter extends BaseMvpPresenter<ConversationContract.View> implements ConversationContract.Presenter {

    @Override
    public void loadData() {
        ApiManager.getInstance().getIMAnchorList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        // The response goes to the view whatever its code, so checking it is the
                        // view's job. onFirstShown follows both success and error.
                        view.onDataLoaded(response);
                        view.onFirstShown();
                    }
                }, error -> {
                    if (view != null) {
                        view.onError();
                        view.onFirstShown();
                    }
                });
    }
}
