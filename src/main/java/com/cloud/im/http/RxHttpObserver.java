/*
 * Adapts RxJava observer events to an IMHttpCallback. Each reply is split by its code, and a
 * network or parse error becomes code -1. In both failure cases the request path is passed as the
 * detail.
 */
package com.cloud.im.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an answer of the IM API to an IMHttpCallback: code 200 as success, anything else as a
 * failure.
 */
public class RxHttpObserver<T> implements Observer<IMHttpEntity<T>> {

    private final String url;
    private final IMHttpCallback<T> callback;

    public RxHttpObserver(String url, IMHttpCallback<T> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(IMHttpEntity<T> entity) {
        // With no callback the reply is dropped silently.
        if (callback == null) {
            return;
        }
        if (entity.code == 200) {
            callback.onSuccess(entity);
        } else {
            // entity.msg may be null here; it is passed on unchanged.
            callback.onFailed(entity.code, entity.msg, url);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            // String.valueOf turns a null exception message into the text "null", so error is
            // never null on this path.
            callback.onFailed(-1, String.valueOf(e.getMessage()), url);
        }
    }

    @Override
    public void onComplete() {
    }
}
