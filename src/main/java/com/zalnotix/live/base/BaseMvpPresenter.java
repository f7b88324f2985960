/*
 * Presenter base that holds its view only between attachView and detachView; outside that window
 * view is null, so callbacks must check it.
 */
package com.zalnotix.live.base;

import android.content.Context;

import com.zalnotix.live.SocialApplication;

public class BaseMvpPresenter<V> implements BaseContract.Presenter<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Returns the application context rather than the view's context.
     */
    public Context getContext() {
        return SocialApplication.getAppContext();
    }
}
