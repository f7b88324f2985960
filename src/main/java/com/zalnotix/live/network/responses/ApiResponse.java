/*
 * Generic wrapper whose type argument sets the payload class; for example,
 * ApiResponse<HomeListData> carries one feed page.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * Envelope of every server answer: code 200 is success, data holds the payload.
 */
public class ApiResponse<T> implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
