// Stand-in for the Facebook Android SDK (login): signs in a local account named by system properties, no network.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
