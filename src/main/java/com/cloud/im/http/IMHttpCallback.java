/*
 * Receives an API reply: the whole entity on success, otherwise code, message and detail.
 */
package com.cloud.im.http;

public interface IMHttpCallback<T> {

    void onSuccess(IMHttpEntity<T> entity);

    void onFailed(int code, String error, String detail);
}
