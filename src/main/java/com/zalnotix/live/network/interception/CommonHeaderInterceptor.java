/*
 * Adds a fixed set of headers to each outgoing request and passes it down the OkHttp chain without
 * touching its URL, method or body. The headers are the device id, a language code from
 * getLocaleCode, the package name, the platform, the stored longitude, latitude and token, and an
 * Authentication value. RequestSigner computes that value from the HTTP method and an empty
 * parameter map, so no request parameter feeds the signature.
 */
package com.zalnotix.live.network.interception;

import android.text.TextUtils;

import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.network.security.ClientConfig;
import com.zalnotix.live.network.security.RequestSigner;
import com.zalnotix.live.prefs.AppSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加公共请求头，签名不包含请求参数
 */
public class CommonHeaderInterceptor implements Interceptor {
    ClientConfig config;

    public CommonHeaderInterceptor(ClientConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        //没有修改 Method 行为
        Map<String, String> params = new HashMap<>();
        // Only this method string and the empty params map are handed to the signer; the URL and
        // body never reach it.
        String method = request.method();

        Request newRequest = null;

        try {
            // The builder starts from the original request, so only headers change; the stored
            // coordinates are sent as their String.valueOf text.
            newRequest = request.newBuilder()
                    .addHeader("deviceId", DimenUtil.getDeviceId(SocialApplication.getAppContext()))
                    .addHeader("country", getLocaleCode())
                    .addHeader("package", "com.zalnotix.live")
                    .addHeader("GAID", "")
                    .addHeader("platform", "1")
                    .addHeader("longitude", String.valueOf(AppSettings.getInstance().getLongitude()))
                    .addHeader("latitude", String.valueOf(AppSettings.getInstance().getLatitude()))
                    .addHeader("token", AppSettings.getInstance().getToken())
                    .addHeader("Authentication", RequestSigner.sign(method, params, "YOUR_SIGNING_SECRET"))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(newRequest);
    }

    /**
     * 语言代码；繁体中文和巴西葡语带地区
     */
    private static String getLocaleCode() {
        try {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // Chinese and Portuguese keep a region only for HK/TW and BR: a zh-TW default gives
            // the full tag upper-cased, "ZH-TW", while zh-CN gives "ZH" and pt-PT gives "PT".
            if (TextUtils.equals(language, "zh")) {
                if (TextUtils.equals(country, "HK") || TextUtils.equals(country, "TW")) {
                    return Locale.getDefault().toLanguageTag().toUpperCase();
                }
                return language.toUpperCase();
            }
            if (TextUtils.equals(language, "pt")) {
                if (TextUtils.equals(country, "BR")) {
                    return Locale.getDefault().toLanguageTag().toUpperCase();
                }
                return language.toUpperCase();
            }
            // Any other language is sent as its bare upper-cased code, so en-US becomes "EN".
            return language.toUpperCase();
        } catch (Exception e) {
            // If reading the default locale fails, the header falls back to "EN".
            return "EN";
        }
    }
}
