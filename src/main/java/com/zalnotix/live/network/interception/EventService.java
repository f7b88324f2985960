/*
 * Retrofit endpoint that posts a body the caller has already built to the report path and emits
 * the wrapped reply.
 */
package com.zalnotix.live.network.interception;

import com.zalnotix.live.network.responses.ApiResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventService {

    /**
     * 上传埋点数据
     */
    @POST("/api/v1/report")
    Observable<ApiResponse<Object>> sendEvent(@Body RequestBody body);
}
