/*
 * Rewrites each outgoing request so that its parameters can be signed. For form-encoded POST
 * bodies and GET queries, it decodes every name and value, replaces the value of a "data"
 * parameter with its DataCipher encryption under the KeyConfig key, and collects the resulting
 * pairs into a map. It then adds the device, country, attribution, location and token headers,
 * plus an Authentication header that RequestSigner computes from the method and that map. Any
 * other request, such as a multipart upload, keeps its body and is signed with an empty map.
 */
package com.zalnotix.live.network.interception;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.CountryUtil;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.network.security.KeyConfig;
import com.zalnotix.live.network.security.RequestSigner;
import com.zalnotix.live.network.crypto.DataCipher;
import com.zalnotix.live.prefs.AppSettings;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 添加公共请求头，并根据请求参数生成 Authentication 签名
 */
public class SignatureInterceptor implements Interceptor {
    /**
     * Supplies the key only for encrypting "data" values; signing uses RequestSigner with its own
     * secret.
     */
    private KeyConfig keyConfig;

    public SignatureInterceptor(KeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Filled only by the parsing loops below, so its final contents, including the encrypted
        // "data" value, are exactly what the Authentication signature covers.
        Map<String, String> params = new HashMap<>();
        String method = request.method();
        String query;
        Map.Entry<String, String> entry;
        // Retrofit's multipart uploads have the subtype "form-data", so they fall through both
        // branches unchanged.
        if (request.method().equals("POST") && request.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            // The original body is read back as text that is still percent-encoded, for example
            // "a=1&data=x%3Dy".
            query = readBody(request.body());
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
            method = "POST";
            // Split the encoded body first and decode each name and value, so an encoded "&" or
            // "=" inside a value stays in that value.
            String urlDecodeStr = query;
            if (!TextUtils.isEmpty(urlDecodeStr)) {
                String[] allQuery = urlDecodeStr.split("&");
                int count = allQuery.length;
                for (int i = 0; i < count; ++i) {
                    String param = allQuery[i];
                    String[] pp;
                    // Split at the first "=" only, so a value holding "=" stays whole; "key="
                    // gives an empty value.
                    if ((pp = param.split("=", 2)).length == 2) {
                        pp[0] = URLDecoder.decode(pp[0], "UTF-8");
                        pp[1] = URLDecoder.decode(pp[1], "UTF-8");
                        // For "data=x%3Dy" the value decodes to "x=y", and only the encrypted
                        // result is sent and signed.
                        if ("data".equals(pp[0])) {
                            String aesCode = DataCipher.encrypt(pp[1], this.keyConfig.getKey());
                            formBodyBuilder.add(pp[0], aesCode);
                            params.put(pp[0], aesCode);
                        } else {
                            LogUtils.log("param-headerinterceptor", pp[0] + " --- " + pp[1]);
                            formBodyBuilder.add(pp[0], pp[1]);
                            params.put(pp[0], pp[1]);
                        }
                    } else if (pp.length == 1) {
                        pp[0] = URLDecoder.decode(pp[0], "UTF-8");
                        params.put(pp[0], "");
                        formBodyBuilder.add(pp[0], "");
                    }
                }
            }
            // FormBody re-encodes every pair, so a decoded "x=y" goes out again as "x%3Dy". The
            // new body is sent with an explicit UTF-8 form content type.
            query = readBody(formBodyBuilder.build());
            LogUtils.log("headerinterceptor", query);
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), query);
            builder.post(body);
        } else if (request.method().equals("GET")) {
            // encodedQuery is null when the URL has no query, and the isEmpty check below then
            // skips parsing.
            query = request.url().encodedQuery();
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            method = "GET";
            // As in the form branch, the encoded query is split first and each name and value
            // decoded; a URL with no query has no parameters.
            if (!TextUtils.isEmpty(query)) {
                String[] allQuery = query.split("&");
                int count = allQuery.length;
                for (int i = 0; i < count; ++i) {
                    String param = allQuery[i];
                    String[] pp;
                    if ((pp = param.split("=", 2)).length == 2) {
                        pp[0] = URLDecoder.decode(pp[0], "UTF-8");
                        pp[1] = URLDecoder.decode(pp[1], "UTF-8");
                        if ("data".equals(pp[0])) {
                            String aesCode = DataCipher.encrypt(pp[1], this.keyConfig.getKey());
                            // The plain value is removed before the encrypted one is added. If
                            // "data" appears twice, only the last encrypted value is left in the
                            // URL and the map.
                            urlBuilder.removeAllQueryParameters(pp[0]);
                            urlBuilder.addQueryParameter(pp[0], aesCode);
                            params.put(pp[0], aesCode);
                        } else {
                            // Other GET parameters stay in the URL as they were and are only
                            // recorded for signing.
                            params.put(pp[0], pp[1]);
                        }
                    } else if (pp.length == 1) {
                        // A bare name with no "=" is dropped from the URL and is not signed.
                        pp[0] = URLDecoder.decode(pp[0], "UTF-8");
                        urlBuilder.removeAllQueryParameters(pp[0]);
                    }
                }
            }
            builder.url(urlBuilder.build());
        }
        Request newRequest = null;
        try {
            // Headers are added after the body or URL rewrite, so the signature is computed over
            // the encrypted "data" value that is actually sent.
            newRequest = builder
                    .addHeader("versionCode", DimenUtil.getVersionCode(SocialApplication.getAppContext()))
                    .addHeader("deviceId", DimenUtil.getDeviceId(SocialApplication.getAppContext()))
                    .addHeader("country", CountryUtil.getCountryCode(SocialApplication.getAppContext()).toUpperCase())
                    .addHeader("package", "com.zalnotix.live")
                    .addHeader("GAID", AppSettings.getInstance().getAppflyerId())
                    .addHeader("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(SocialApplication.getAppContext()))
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
     * Serializes a body into UTF-8 text through an okio Buffer; a null body gives an empty string.
     */
    private static String readBody(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return "";
            }
        } catch (IOException e) {
            return "did not work";
        }
    }
}
