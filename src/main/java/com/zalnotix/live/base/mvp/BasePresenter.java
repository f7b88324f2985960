/*
 * Contract for presenters that hold a view between attachView and detachView.
 */
package com.zalnotix.live.base.mvp;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
