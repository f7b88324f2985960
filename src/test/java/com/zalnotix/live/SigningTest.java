/*
 * Checks the request rules: RequestSigner signatures, DataCipher encryption, and
 * SignatureInterceptor applying both, first directly and then against the server started by
 * AppStart. Accepted requests are recorded as decoded parameter maps in state().events, and the
 * tests read the last entry. Outcomes are read from the "code" field of the JSON body through
 * code(), not from the HTTP status. The token is cleared after each test because
 * serverKnowsTheUserByToken stores one.
 */
package com.zalnotix.live;

import com.google.gson.Gson;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.crypto.DataCipher;
import com.zalnotix.live.network.interception.SignatureInterceptor;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.security.KeyConfig;
import com.zalnotix.live.network.security.RequestSigner;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.register.bean.RegisterResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The signing and cipher rules the stand-in server checks, and the server refusing what breaks them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SigningTest {
    /**
     * The secret these checks pass to RequestSigner.sign when they build their own signatures.
     */
    private static final String SECRET = "YOUR_SIGNING_SECRET";

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void signatureCoversMethodAndEveryParameterInAnyOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("openId", "42");
        params.put("source", "1");
        String signature = RequestSigner.sign("POST", params, SECRET);
        // The same method, parameters and secret must always give the same 64-character string.
        // Changing the method, the secret or any value must change it.
        assertEquals(64, signature.length());
        // A descending TreeMap view iterates the keys in reverse, which shows the signature does
        // not depend on parameter order.
        assertEquals(signature, RequestSigner.sign("POST", new TreeMap<>(params).descendingMap(), SECRET));
        assertNotEquals(signature, RequestSigner.sign("GET", params, SECRET));
        assertNotEquals(signature, RequestSigner.sign("POST", params, "other"));
        params.put("source", "2");
        assertNotEquals(signature, RequestSigner.sign("POST", params, SECRET));
    }

    @Test
    public void dataCipherIsAesWithTheMd5OfTheKey() throws Exception {
        String key = new KeyConfig().getKey();
        String sealed = DataCipher.encrypt("hello", key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the MD5 digest of the UTF-8 key string (16 bytes, so AES-128), used in ECB
        // mode with PKCS5 padding, and the ciphertext is Base64-encoded. Decrypting by hand this
        // way must give back "hello".
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        assertEquals("hello", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
        assertNotEquals(sealed, DataCipher.encrypt("hello", "another key"));
    }

    /** The interceptor sends the body it signed (data encrypted, values with & and = whole); a wrong signature is refused. */
    @Test
    public void serverTakesSignedRequestsAndRefusesAWrongSignature() throws Exception {
        String url = AppStart.api().baseUrl() + "api/v1/report";
        String photo = "http://host/a.jpg?w=1&h=2";
        // The interceptor encrypts the data field and signs the request before it is sent. The
        // plain client below does neither.
        OkHttpClient signed = new OkHttpClient.Builder().addInterceptor(new SignatureInterceptor(new KeyConfig())).build();
        assertEquals(200, code(signed, new Request.Builder().url(url)
                .post(new FormBody.Builder().add("data", "hello").add("imgList", photo).build()).build()));
        // The server records the data value it received, which equals the encrypted form, while
        // imgList arrives unencrypted with its & and = intact.
        Map<String, String> event = AppStart.api().state().events.get(AppStart.api().state().events.size() - 1);
        assertEquals(DataCipher.encrypt("hello", new KeyConfig().getKey()), event.get("data"));
        assertEquals(photo, event.get("imgList"));

        // The header is signed over data=other while the body carries data=hello. The mismatch
        // alone gets the 403.
        Map<String, String> other = new HashMap<>();
        other.put("data", "other");
        assertEquals(403, code(new OkHttpClient(), new Request.Builder().url(url)
                .header("Authentication", RequestSigner.sign("POST", other, SECRET))
                .post(new FormBody.Builder().add("data", "hello").build()).build()));
    }

    /** A GET with no query or with an encoded "&" in a value, and a raw form value holding "=", reach the server whole and signed. */
    @Test
    public void queriesAndRawFormValuesAreSignedAsSent() throws Exception {
        OkHttpClient signed = new OkHttpClient.Builder().addInterceptor(new SignatureInterceptor(new KeyConfig())).build();
        HttpUrl url = HttpUrl.parse(AppStart.api().baseUrl() + "api/v1/report");
        // A GET with no query string must still be signed and accepted.
        assertEquals(200, code(signed, new Request.Builder().url(url).build()));
        assertEquals(200, code(signed, new Request.Builder().url(url.newBuilder().addQueryParameter("note", "fish&chips").build()).build()));
        List<Map<String, String>> events = AppStart.api().state().events;
        assertEquals("fish&chips", events.get(events.size() - 1).get("note"));
        // The raw body value "YQ==" contains '=', so the server has to split each pair at its
        // first '=' for the value to arrive whole.
        assertEquals(200, code(signed, new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "note=YQ==")).build()));
        assertEquals("YQ==", events.get(events.size() - 1).get("note"));
    }

    /** The token header names the signed-in user; without it the user's own calls are refused. */
    @Test
    public void serverKnowsTheUserByToken() {
        // Logs in as the seeded account with source 1. Its token is stored so that ApiManager
        // sends it on the next calls.
        ApiResponse<RegisterResult> login = ApiManager.getInstance()
                .requestLogin("seed-facebook-100001", 1, "n1", System.currentTimeMillis()).blockingFirst();
        assertEquals(200, login.getCode());
        AppSettings.getInstance().setToken(login.getData().getToken());
        ApiResponse<UserDetail> me = ApiManager.getInstance().userInfo("n2", System.currentTimeMillis()).blockingFirst();
        assertEquals("Mara", me.getData().getUserName());
        // An unknown token makes the server answer 401 in the body's code.
        AppSettings.getInstance().setToken("not-a-token");
        assertEquals(401, ApiManager.getInstance().userInfo("n3", System.currentTimeMillis()).blockingFirst().getCode());
    }

    /**
     * Parses the response body as ApiResponse and returns its code, not the HTTP status.
     * try-with-resources closes the response.
     */
    private static int code(OkHttpClient client, Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), ApiResponse.class).getCode();
        }
    }
}
