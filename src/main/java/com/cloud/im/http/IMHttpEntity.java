/*
 * Gson fills it from the API's JSON reply; RxHttpObserver reads code to pick success or failure.
 */
package com.cloud.im.http;

import com.google.gson.annotations.SerializedName;

/**
 * The API's answer: code 200 is success, data holds the payload.
 */
public class IMHttpEntity<T> {
    public int code;
    public String msg;
    @SerializedName("data")
    public T bean;
}
