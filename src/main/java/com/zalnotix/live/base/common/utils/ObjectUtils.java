/*
 * Null checks for objects and API responses; isSuccess also requires the response code to equal
 * 200.
 */
package com.zalnotix.live.base.common.utils;

import com.zalnotix.live.network.responses.ApiResponse;

public class ObjectUtils {
    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isValid(ApiResponse response) {
        return response != null;
    }

    public static boolean isSuccess(ApiResponse response) {
        return response != null && response.getCode() == 200;
    }
}
