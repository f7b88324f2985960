// Stand-in for the app's HTTP API server: answers the ServerService, EventService and IM (IMApiService, IMFileService) calls from ServerState, on loopback.
package com.zalnotix.stubserver;

import com.cloud.imserver.ImServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnotix.live.network.security.RequestSigner;
import com.zalnotix.stubserver.ServerState.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's JSON API from an embedded JDK HttpServer on the loopback address, keeping all
 * data in one ServerState. handle holds that state's lock for each whole exchange, so two requests
 * never run at once. It serves stored files and payment pages directly and parses the query,
 * url-encoded form or multipart body into fields. IM paths go to im with no checks; other paths
 * need an Authentication header matching the signature of the method and form fields, then the
 * token header picks the user before route answers. Each answer is a {code, data} map sent as JSON
 * with HTTP 200, and an uncaught RuntimeException becomes a plain-text 500.
 */
public class ApiServer {
    /** The secret the app's interceptors sign with. */
    static final String SECRET = "YOUR_SIGNING_SECRET";
    /** Diamonds a call minute costs its caller. */
    public static final int CALL_PRICE = 20;

    /**
     * Its bound address is the only source of the port, so port() and baseUrl() stay right when
     * start was given 0.
     */
    private final HttpServer http;
    /**
     * The one state every request reads and changes; state() hands out this same object.
     */
    private final ServerState state;

    /**
     * Only start builds a server, after the HttpServer is bound.
     */
    private ApiServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from seed.json. */
    public static ApiServer start(int port) throws IOException {
        // A backlog of 0 leaves the queue length to the JDK default; a port of 0 lets the system
        // choose a free one.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ApiServer server = new ApiServer(http, new ServerState(ServerState.seedReader(), base + "files/"));
        // One context on / sends every path to handle, which does all routing itself.
        http.createContext("/", server::handle);
        // Started only after the context exists, so no request can arrive with no handler.
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public ServerState state() {
        return state;
    }

    /**
     * A delay of 0 stops at once instead of waiting for exchanges still running.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Parses and answers one exchange; the order of checks is files, payment pages, IM, signature,
     * then the token.
     */
    private void handle(HttpExchange ex) throws IOException {
        // Every route reads and writes shared lists and maps in the state, so the whole exchange
        // runs under its monitor.
        synchronized (state) {
            try {
                // Repeated slashes are collapsed, so //api//v1/gift/all/list hits the same case as
                // /api/v1/gift/all/list.
                String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
                // Served with no signature or token; /files/ is 7 characters, so /files/ab.jpg
                // looks up the key ab.jpg.
                if (path.startsWith("/files/")) {
                    ServerState.Blob blob = state.files.get(path.substring(7));
                    if (blob == null) {
                        // An empty body makes send declare no response body.
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        send(ex, 200, blob.type, blob.bytes);
                    }
                    return;
                }
                // /pay/ is 5 characters, so the rest of the path is the order id.
                if (path.startsWith("/pay/")) {
                    // An order's payment page, opened in the app's web view.
                    send(ex, 200, "text/html;charset=UTF-8", orderPage(path.substring(5)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // The body is read in full for every method, though a GET's body is never parsed.
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                // signed holds only what the signature covers; a multipart request leaves it
                // empty, so its signature covers the method alone while fields gets the text
                // parts.
                Map<String, String> signed = new HashMap<>();
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                // A GET signs and reads its query string; a url-encoded form signs and reads its
                // body.
                if ("GET".equals(ex.getRequestMethod())) {
                    signed = form(ex.getRequestURI().getRawQuery());
                    fields = signed;
                } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    signed = form(new String(body, StandardCharsets.UTF_8));
                    fields = signed;
                } else if (type != null && type.startsWith("multipart/")) {
                    multipart(body, type, fields, files);
                }
                Object reply;
                // The header may repeat; the request passes when any one of its values equals the
                // computed signature exactly.
                List<String> auth = ex.getRequestHeaders().get("Authentication");
                // Checked before the signature, so IM paths need neither a signature nor a token.
                if (path.startsWith("/api/v1/im/")) {
                    // The IM library's own client sends neither a signature nor a token.
                    reply = im(path, fields, files);
                } else if (auth == null || !auth.contains(RequestSigner.sign(ex.getRequestMethod(), signed, SECRET))) {
                    // A bad signature is reported as code 403 inside the JSON, still with HTTP
                    // status 200.
                    reply = result(403, null);
                } else {
                    // me stays null when the token gives no user; route then answers only its
                    // first switch and 401 for the rest.
                    User me = state.userByToken(ex.getRequestHeaders().getFirst("token"));
                    if (me != null) {
                        // Each signed call updates the stored location; number keeps the old value
                        // when a header is missing or not a number.
                        me.longitude = number(ex.getRequestHeaders().getFirst("longitude"), me.longitude);
                        me.latitude = number(ex.getRequestHeaders().getFirst("latitude"), me.latitude);
                    }
                    reply = route(path, fields, files, type, body, me, ex);
                }
                // Codes such as 401 or 404 travel in the body; the HTTP status here is always 200.
                send(ex, 200, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                // Runtime failures from any route, such as Integer.parseInt on a missing field,
                // end here as a 500 carrying the exception's text; IOException is not caught.
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Answers a signed request in two stages: the first switch serves sign-in, register, uploads
     * and report, with or without a user, and breaks out on any other path; the second serves the
     * rest and needs a user, else 401.
     */
    private Object route(String path, Map<String, String> f, Map<String, byte[]> files, String type, byte[] body,
                         User me, HttpExchange ex) {
        switch (path) {
            case "/api/v1/users/socialmedia/login": {
                // Code 2000 tells the caller that no user matches this source and openId pair.
                User u = state.userBySignIn(Integer.parseInt(f.get("source")), f.get("openId"));
                if (u == null) {
                    return result(2000, null);
                }
                return signedIn(u);
            }
            case "/api/v1/users/socialmedia/register": {
                int source = Integer.parseInt(f.get("source"));
                // A second register with the same source and openId gets 2001 and creates nothing.
                if (state.userBySignIn(source, f.get("openId")) != null) {
                    return result(2001, null);
                }
                User u = state.newUser(source, f.get("openId"));
                u.userName = f.get("userName");
                // sex defaults to 0 and birthday to an empty string when the form leaves them out.
                u.sex = Integer.parseInt(f.getOrDefault("sex", "0"));
                u.birthday = f.getOrDefault("birthday", "");
                u.email = f.get("email");
                u.campaign = f.get("campaign");
                // When the country header repeats, its last value wins; no header gives an empty
                // country.
                List<String> country = ex.getRequestHeaders().get("country");
                u.country = country == null ? "" : country.get(country.size() - 1);
                // A new user has no old location, so a missing or bad header gives 0.
                u.longitude = number(ex.getRequestHeaders().getFirst("longitude"), 0);
                u.latitude = number(ex.getRequestHeaders().getFirst("latitude"), 0);
                // imgList is a comma list; list drops blanks, so "a.jpg, ,b.jpg" stores two
                // photos.
                u.photos.addAll(list(f.get("imgList")));
                // Registering signs the new user in at once with a fresh token.
                return signedIn(u);
            }
            case "/api/v1/file/image":
            case "/api/v1/file/uploadImg":
            case "/api/v1/file/uploadAudio": {
                // A body with no file part, such as a url-encoded form, gets 400.
                if (files.isEmpty()) {
                    return result(400, null);
                }
                // Takes the first file part in body order; the key is the part's file name.
                String name = files.keySet().iterator().next();
                // The extension is the text after the last dot: "clip.m4a" gives m4a, a name
                // without a dot gives bin.
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "bin";
                // Audio paths give audio/ plus the extension; images map jpg to image/jpeg, so
                // photo.png gives image/png.
                String mime = path.endsWith("Audio") ? "audio/" + ext : "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
                // The reply data is what putFile returns for the stored bytes.
                return result(200, state.putFile(ext, mime, files.get(name)));
            }
            // Stores every field plus the caller's id (empty when anonymous) and content type; the
            // reply is the running number of stored events.
            case "/api/v1/report": {
                Map<String, String> event = new LinkedHashMap<>(f);
                event.put("userId", me == null ? "" : String.valueOf(me.userId));
                event.put("contentType", type);
                // Only when no field was parsed, as with a JSON body, is the raw body kept as
                // text.
                if (f.isEmpty()) {
                    event.put("body", new String(body, StandardCharsets.UTF_8));
                }
                state.events.add(event);
                return result(200, state.events.size());
            }
            default:
                break;
        }
        // Every path below reads or changes the caller's own record.
        if (me == null) {
            return result(401, null);
        }
        switch (path) {
            case "/api/v1/users/me/userInfo":
                return result(200, detail(me));
            case "/api/v1/users/account/info": {
                // A call with userId: a new room, and whether one minute can be paid.
                Map<String, Object> m = new LinkedHashMap<>();
                // System.nanoTime makes ids from one user distinct; nothing is charged here.
                m.put("callId", "call-" + me.userId + "-" + System.nanoTime());
                // With CALL_PRICE 20, 19 diamonds gives false and 20 gives true.
                m.put("canCall", me.diamond >= CALL_PRICE);
                return result(200, m);
            }
            case "/api/v1/users/me/updateInfo":
                // Only the keys present change; imgList replaces the whole album, and an empty
                // imgList clears it.
                if (f.containsKey("imgList")) {
                    me.photos.clear();
                    me.photos.addAll(list(f.get("imgList")));
                }
                if (f.containsKey("userName")) {
                    me.userName = f.get("userName");
                }
                if (f.containsKey("voiceUrl")) {
                    me.voiceUrl = f.get("voiceUrl");
                }
                if (f.containsKey("birthday")) {
                    me.birthday = f.get("birthday");
                }
                return result(200, "ok");
            case "/api/v1/users/me/profile":
                // Sets description even when the field is missing, which stores null.
                me.description = f.get("description");
                return result(200, "ok");
            case "/api/v1/users/anchor/wallet/info": {
                // TreeMap keeps the slices in ascending bizType order.
                Map<Integer, Integer> byType = new java.util.TreeMap<>();
                for (ServerState.CoinRecord r : state.coinRecords) {
                    // Only this user's positive records count, so spending never shrinks a slice.
                    if (r.userId == me.userId && r.coin > 0) {
                        // Records (3, 10), (3, 5) and (1, 20) sum to {1: 20, 3: 15}.
                        byType.merge(r.bizType, r.coin, Integer::sum);
                    }
                }
                List<Object> pie = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : byType.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("bizType", e.getKey());
                    item.put("coin", e.getValue());
                    // bizType above 7 is clamped to the last name, so 9 shows "Expired".
                    item.put("description", BIZ_TYPES[Math.min(e.getKey(), BIZ_TYPES.length - 1)]);
                    pie.add(item);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                // The total is the user's stored coin balance, not the sum of the slices.
                data.put("totalCoin", me.coin);
                data.put("pieData", pie);
                return result(200, data);
            }
            case "/api/v1/users/anchor/wallet/bill": {
                List<Object> rows = new ArrayList<>();
                // Walks the records from the end, so the last one added is the first row.
                for (int i = state.coinRecords.size() - 1; i >= 0; i--) {
                    ServerState.CoinRecord r = state.coinRecords.get(i);
                    if (r.userId == me.userId) {
                        User from = state.users.get(r.fromUid);
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", r.id);
                        // A record of -20 gives intoutType 2 with diamond 20; 0 and above give 1.
                        row.put("intoutType", r.coin >= 0 ? 1 : 2);
                        row.put("diamond", Math.abs(r.coin));
                        row.put("bizType", r.bizType);
                        row.put("fromUid", r.fromUid);
                        row.put("userId", r.userId);
                        // A sender no longer in the users map leaves name and picture null and age
                        // 0.
                        row.put("headPic", from == null ? null : from.headPic());
                        row.put("userName", from == null ? null : from.userName);
                        row.put("age", from == null ? 0 : from.age());
                        row.put("ctime", r.ctime);
                        rows.add(row);
                    }
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/users/userInfo": {
                // userId must parse as a long; otherwise the request ends as a 500.
                User u = state.users.get(Long.parseLong(f.get("userId")));
                if (u == null) {
                    return result(404, null);
                }
                // Self-views are not recorded; removing before adding moves the viewer to the end,
                // so each viewer appears once with the latest last.
                if (u != me) {
                    u.visitors.remove(me.userId);
                    u.visitors.add(me.userId);
                }
                Map<String, Object> m = detail(u);
                // liked is whether the caller likes this user; likeCount is how many users like
                // them.
                m.put("liked", me.likes.contains(u.userId));
                m.put("likeCount", state.likedBy(u.userId).size());
                m.put("tags", tagSections(u));
                return result(200, m);
            }
            case "/api/v1/users/pullBlack": {
                long id = Long.parseLong(f.get("userId"));
                // Blocking an unknown id or oneself gets 404.
                if (!state.users.containsKey(id) || id == me.userId) {
                    return result(404, null);
                }
                // Only type "0" blocks; any other value, missing included, unblocks.
                if ("0".equals(f.get("type"))) {
                    me.blocked.add(id);
                } else {
                    me.blocked.remove(id);
                }
                return result(200, "ok");
            }
            case "/api/v1/users/pullBlackList":
                // A copy of the ids, so the reply does not share the caller's set.
                return result(200, new ArrayList<>(me.blocked));
            case "/api/v1/gift/all/list": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("giftList", state.gifts);
                return result(200, data);
            }
            case "/api/v1/report/add": {
                // A report on an unknown id is refused with 404 and not stored.
                long id = Long.parseLong(f.get("userId"));
                if (!state.users.containsKey(id)) {
                    return result(404, null);
                }
                ServerState.Report report = new ServerState.Report();
                report.from = me.userId;
                report.userId = id;
                report.reportType = Integer.parseInt(f.get("reportType"));
                report.description = f.get("description");
                state.reports.add(report);
                return result(200, "ok");
            }
            case "/api/v1/translation/translate": {
                Map<String, Object> data = new LinkedHashMap<>();
                // Locked translation answers 402 with the unlock price so the caller can offer to
                // buy.
                if (!me.translateUnlocked) {
                    data.put("price", TRANSLATE_PRICE);
                    return result(402, data);
                }
                data.put("text", translate(f.get("text"), f.get("target")));
                return result(200, data);
            }
            case "/api/v1/translation/buy":
                // Charges once: 25 diamonds become 5 and unlock; with 15 nothing changes; an
                // unlocked user is not charged again. The reply is the unlock state afterwards.
                if (!me.translateUnlocked && me.diamond >= TRANSLATE_PRICE) {
                    me.diamond -= TRANSLATE_PRICE;
                    me.translateUnlocked = true;
                }
                return result(200, me.translateUnlocked);
            case "/api/v1/country/list": {
                List<Object> list = new ArrayList<>();
                for (ServerState.Country c : state.countries) {
                    list.add(country(c));
                }
                return result(200, list);
            }
            case "/api/v1/feed/hotList": {
                // An unknown countryId falls back to the first seeded country.
                ServerState.Country c = state.country(Integer.parseInt(f.get("countryId")));
                if (c == null) {
                    c = state.countries.get(0);
                }
                List<Object> rows = new ArrayList<>();
                for (User u : others(me)) {
                    // An empty country code lists everyone; otherwise codes match ignoring case.
                    if (c.code.isEmpty() || c.code.equalsIgnoreCase(u.country)) {
                        rows.add(callUser(u, me));
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                // The chosen country is returned too, so a fallback is visible in the reply.
                data.put("users", page(rows, f));
                data.put("country", country(c));
                return result(200, data);
            }
            case "/api/v1/feed/nearList": {
                List<User> near = others(me);
                // Sorts by great-circle distance from the caller, nearest first; List.sort is
                // stable, so ties keep the users map's order.
                near.sort(Comparator.comparingDouble(u -> km(me, u)));
                List<Object> rows = new ArrayList<>();
                for (User u : near) {
                    Map<String, Object> row = callUser(u, me);
                    // Rounded to one decimal: 12.345 km becomes 123.45, rounds to 123, then 12.3.
                    row.put("distance", Math.round(km(me, u) * 10) / 10.0);
                    rows.add(row);
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/users/anchor/onLine/list": {
                List<Object> rows = new ArrayList<>();
                for (User u : others(me)) {
                    // Only online users of type 2 are listed, unpaged.
                    if (u.online && u.type == 2) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", u.userId);
                        row.put("name", u.userName);
                        row.put("avatar", u.headPic());
                        // The cover is the last photo in the album.
                        row.put("cover", u.photos.isEmpty() ? null : u.photos.get(u.photos.size() - 1));
                        rows.add(row);
                    }
                }
                return result(200, rows);
            }
            case "/api/v1/square/anchorList": {
                // Online anchors of a nation: GLOBAL is every country, ARABIC the countries seeded with that nation.
                String nation = f.get("countryCode");
                List<Object> rows = new ArrayList<>();
                for (User u : others(me)) {
                    ServerState.Country c = state.country(u.country);
                    // A user matches on GLOBAL, on their own country code ignoring case, or when
                    // their seeded country belongs to the requested nation.
                    if (u.online && u.type == 2 && ("GLOBAL".equals(nation) || nation.equalsIgnoreCase(u.country)
                            || c != null && nation.equals(c.nation))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("userId", u.userId);
                        row.put("userName", u.userName);
                        row.put("age", u.age());
                        row.put("avatarUrl", u.headPic());
                        rows.add(row);
                    }
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/product/inBuy/list":
                // Whole catalogues, unpaged.
                return result(200, state.gemProducts);
            case "/api/v1/product/subscription/list":
                return result(200, state.vipProducts);
            case "/api/v1/payment/config": {
                Map<String, Object> data = new LinkedHashMap<>();
                // The same channel list serves both gem and membership purchases.
                data.put("gemChannels", state.channels);
                data.put("vipChannels", state.channels);
                return result(200, data);
            }
            case "/api/v1/payment/paypal/createOrder": {
                ServerState.Product product = null;
                // The loop does not stop at a match, so when both lists share an id the membership
                // product wins.
                for (ServerState.Product p : concat(state.gemProducts, state.vipProducts)) {
                    if (p.platformProductId.equals(f.get("productId"))) {
                        product = p;
                    }
                }
                if (product == null) {
                    return result(404, null);
                }
                ServerState.Order order = new ServerState.Order();
                // A random UUID without dashes: 32 hex characters.
                order.orderId = java.util.UUID.randomUUID().toString().replace("-", "");
                order.userId = me.userId;
                order.product = product;
                state.orders.put(order.orderId, order);
                Map<String, Object> data = new LinkedHashMap<>();
                // The URL points back at /pay/ here, where orderPage shows the order; nothing on
                // this server marks it paid.
                data.put("url", baseUrl() + "pay/" + order.orderId);
                return result(200, data);
            }
            case "/api/v1/payment/android/createOrder":
                // A Play purchase needs Google's signature check, which this server cannot make: nothing is credited.
                return result(402, null);
            case "/api/v1/boost/start":
                // Only a boost that has ended starts again; a running one is not extended.
                if (me.boostUntil <= System.currentTimeMillis()) {
                    me.boostUntil = System.currentTimeMillis() + BOOST_MINUTES * 60_000L;
                }
                return result(200, boost(me));
            case "/api/v1/boost/cancel":
                // 0 is always in the past, so the boost reads as ended at once.
                me.boostUntil = 0;
                return result(200, boost(me));
            case "/api/v1/boost/status":
                return result(200, boost(me));
            case "/api/v1/ad/video/status":
                return result(200, videoStatus(me));
            case "/api/v1/ad/video/reward": {
                // After VIDEO_REWARDS_A_DAY rewards today status is 0, and the call gets 1001 with
                // nothing booked.
                if ((int) videoStatus(me).get("status") != 1) {
                    return result(1001, null);
                }
                Map<String, Object> reward = new LinkedHashMap<>();
                // The booked record is returned as the offer, so the coin shown equals the coin
                // booked.
                reward.put("offer", offer(state.addCoinRecord(me, 0, 4, VIDEO_REWARD)));
                return result(200, reward);
            }
            case "/api/v1/account/bill": {
                List<Object> rows = new ArrayList<>();
                for (int i = state.coinRecords.size() - 1; i >= 0; i--) {
                    // Only this user's bizType 4 records, newest first.
                    if (state.coinRecords.get(i).userId == me.userId && state.coinRecords.get(i).bizType == 4) {
                        rows.add(offer(state.coinRecords.get(i)));
                    }
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/concern/createConcerns":
            case "/api/v1/concern/removeConcerns": {
                // Create and remove share the checks; an unknown id or oneself gets 404.
                long id = Long.parseLong(f.get("concernUserId"));
                if (!state.users.containsKey(id) || id == me.userId) {
                    return result(404, null);
                }
                if (path.endsWith("createConcerns")) {
                    me.likes.add(id);
                } else {
                    me.likes.remove(id);
                }
                return result(200, "ok");
            }
            case "/api/v1/concern/likedList": {
                List<Object> rows = new ArrayList<>();
                // Rows follow the iteration order of the caller's likes.
                for (long id : me.likes) {
                    User u = state.users.get(id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", u.userId);
                    row.put("name", u.userName);
                    row.put("avatar", u.headPic());
                    row.put("detail", u.description);
                    row.put("online", u.online);
                    rows.add(row);
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/concern/likedMeList":
            case "/api/v1/concern/seeYouList": {
                List<User> users = new ArrayList<>();
                if (path.endsWith("likedMeList")) {
                    // Users who like the caller, in the order likedBy returns them.
                    users.addAll(state.likedBy(me.userId));
                } else {
                    // Inserting each at index 0 reverses the visitors, so [a, b, c] gives c, b, a:
                    // most recent first.
                    for (long id : me.visitors) {
                        users.add(0, state.users.get(id));
                    }
                }
                List<Object> rows = new ArrayList<>();
                for (User u : users) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", u.userId);
                    row.put("name", u.userName);
                    row.put("avatar", u.headPic());
                    row.put("age", u.age());
                    row.put("detail", u.description);
                    row.put("online", u.online);
                    rows.add(row);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("users", page(rows, f));
                return result(200, data);
            }
            // 0 counts from today's midnight; 6 covers today and the six days before.
            case "/api/v1/rank/anchor/daily":
                return result(200, rank(true, 0, me, f));
            case "/api/v1/rank/anchor/weekly":
                return result(200, rank(true, 6, me, f));
            case "/api/v1/rank/minor/daily":
                return result(200, rank(false, 0, me, f));
            case "/api/v1/rank/minor/weekly":
                return result(200, rank(false, 6, me, f));
            // Unknown paths get code 404 inside the JSON.
            default:
                return result(404, null);
        }
    }

    /**
     * A rank list as ui.rank.bean.RankResult reads it, counted since midnight the given number of days
     * ago: charmers are anchors by the diamonds of the gifts they received plus the coins booked in
     * to them (gift bookings left out, the gift records count them), heroes are users by the diamonds
     * of the gifts they sent. Highest first, ties by user id.
     */
    private Map<String, Object> rank(boolean charmers, int days, User me, Map<String, String> f) {
        // Local midnight days ago: days 6 on a Sunday counts from the previous Monday at 00:00.
        long since = java.time.LocalDate.now().minusDays(days).atStartOfDay(java.time.ZoneId.systemDefault())
                .toInstant().toEpochMilli();
        Map<Long, Long> scores = new HashMap<>();
        for (ServerState.SentGift g : state.sentGifts) {
            if (g.ctime >= since) {
                // Each gift's diamonds go to the receiver on charm lists and to the sender on hero
                // lists.
                scores.merge(charmers ? g.to : g.from, (long) g.diamond, Long::sum);
            }
        }
        if (charmers) {
            for (ServerState.CoinRecord r : state.coinRecords) {
                // For example a +20 call record adds 20, a +50 gift record adds nothing here, and
                // -20 adds nothing.
                if (r.ctime >= since && r.coin > 0 && r.bizType != 3) {
                    scores.merge(r.userId, (long) r.coin, Long::sum);
                }
            }
        }
        List<User> ranked = new ArrayList<>();
        for (long id : scores.keySet()) {
            User u = state.users.get(id);
            // Ids with no user are dropped, and charm lists keep only type 2 users.
            if (u != null && (!charmers || u.type == 2)) {
                ranked.add(u);
            }
        }
        // Scores {5: 100, 2: 100, 9: 300} rank as 9, 2, 5.
        ranked.sort(Comparator.comparing((User u) -> -scores.get(u.userId)).thenComparingLong(u -> u.userId));
        List<Object> rows = new ArrayList<>();
        // A caller with no score gets rank 0 and score 0.
        Map<String, Object> mine = rankEntry(0, me, 0);
        for (int i = 0; i < ranked.size(); i++) {
            User u = ranked.get(i);
            rows.add(rankEntry(i + 1, u, scores.get(u.userId)));
            // Compared by identity, so me must be the same object that state.users holds.
            if (u == me) {
                mine = rankEntry(i + 1, u, scores.get(u.userId));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // Ranks are set before paging, so page 2 of size 10 starts at rank 11.
        data.put("items", page(rows, f));
        data.put("mine", mine);
        return data;
    }

    /**
     * Builds one row; rank 0 stands for an unranked caller.
     */
    private static Map<String, Object> rankEntry(int rank, User u, long score) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rank", rank);
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("headPic", u.headPic());
        m.put("age", u.age());
        m.put("score", score);
        return m;
    }

    /** The IM library's calls (IMApiService, IMFileService). */
    private Object im(String path, Map<String, String> f, Map<String, byte[]> files) {
        // These paths carry no signature or token, so the user comes from the userId field.
        switch (path) {
            case "/api/v1/im/server/list": {
                // The server list is given only to a known user; it holds the one address ImServer
                // reports.
                if (!state.users.containsKey(Long.parseLong(f.get("userId")))) {
                    return result(404, null);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("server", List.of(ImServer.address()));
                return result(200, data);
            }
            case "/api/v1/im/online": {
                Map<String, Object> data = new LinkedHashMap<>();
                // Online means what ImServer.isOnline says for that id.
                data.put("isOnline", ImServer.isOnline(Long.parseLong(f.get("userId"))));
                return result(200, data);
            }
            case "/api/v1/im/question/report":
                // Stores a copy of the fields with no check.
                state.questionReports.add(new LinkedHashMap<>(f));
                return result(200, null);
            case "/api/v1/im/upload/voice": {
                if (files.isEmpty()) {
                    return result(400, null);
                }
                String name = files.keySet().iterator().next();
                // The extension comes from the file name, defaulting to amr.
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "amr";
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("path", state.putFile(ext, "audio/" + ext, files.get(name)));
                return result(200, data);
            }
            default:
                return result(404, null);
        }
    }

    /**
     * Each sign-in asks the state for a new token and returns it with the user's full details.
     */
    private Map<String, Object> signedIn(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", state.newToken(u));
        data.put("userInfo", detail(u));
        return result(200, data);
    }

    /** Diamonds that unlock translation. */
    static final int TRANSLATE_PRICE = 20;

    /** The server's own word table: a few Spanish, French and German words in English. */
    private static final Map<String, String> WORDS = Map.of(
            "hola", "hello", "amigo", "friend", "gracias", "thanks", "bonjour", "hello", "merci", "thanks",
            "ami", "friend", "hallo", "hello", "danke", "thanks", "freund", "friend", "adios", "goodbye");

    /**
     * Into English, word by word from the table; a text (or a target) the table does not know comes
     * back marked with the target language, unchanged.
     */
    static String translate(String text, String target) {
        // Splits on single spaces and looks each word up in lower case; known turns true if any
        // word is found.
        StringBuilder out = new StringBuilder();
        boolean known = false;
        for (String word : text.split(" ")) {
            String english = WORDS.get(word.toLowerCase());
            known |= english != null;
            // A space goes only between words; punctuation stays attached, so "hola!" is not found
            // and passes through.
            out.append(out.length() == 0 ? "" : " ").append(english != null ? english : word);
        }
        // The word-by-word text is used only for target en with at least one known word: ("Hola
        // Ana", "en") gives "hello Ana", ("Hola", "fr") gives "[fr] Hola".
        return "en".equals(target) && known ? out.toString() : "[" + target + "] " + text;
    }

    /** A user as ui.me.bean.UserDetail reads it. */
    private static Map<String, Object> detail(User u) {
        // Keys are kept in insertion order, so the JSON fields follow this order.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("sex", u.sex);
        m.put("userName", u.userName);
        m.put("description", u.description);
        m.put("age", u.age());
        m.put("birthday", u.birthday);
        m.put("coin", u.coin);
        m.put("diamond", u.diamond);
        m.put("headPic", u.headPic());
        m.put("voiceUrl", u.voiceUrl);
        m.put("country", u.country);
        m.put("type", u.type);
        m.put("membership", u.membership);
        m.put("supportBoost", u.supportBoost);
        // 1 only while boostUntil lies in the future.
        m.put("boostStatus", u.boostUntil > System.currentTimeMillis() ? 1 : 0);
        m.put("tagIds", u.tagIds);
        m.put("album", u.photos);
        // Always an empty list.
        m.put("carouselList", new ArrayList<>());
        return m;
    }

    /** How long a boost runs. */
    static final int BOOST_MINUTES = 30;

    private static Map<String, Object> boost(User u) {
        // Milliseconds left; zero or less means no boost.
        long left = u.boostUntil - System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boostStatus", left > 0 ? 1 : 0);
        // Rounds up: 61 s left gives 2 minutes, exactly 60 s gives 1, 1 ms gives 1.
        m.put("minutesLeft", left > 0 ? (int) ((left + 59_999) / 60_000) : 0);
        return m;
    }

    private static <T> List<T> concat(List<T> a, List<T> b) {
        // A new list, a's items then b's, so neither input changes.
        List<T> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** An order's payment page: the order, its product and amount, and that it is unpaid. */
    private String orderPage(String orderId) {
        // An unknown id gets a short not-found page, still with status 200.
        ServerState.Order order = state.orders.get(orderId);
        if (order == null) {
            return "<html><body><h1>Order not found</h1></body></html>";
        }
        ServerState.Product p = order.product;
        // Products with days above 0 read as a membership, the rest as gems.
        String what = p.days > 0 ? p.days + " days membership" : p.amount + " gems";
        return "<html><head><title>Order " + order.orderId + "</title></head><body>"
                + "<h1>Order " + order.orderId + "</h1>"
                + "<p>Product: " + p.platformProductId + " (" + what + ")</p>"
                + "<p>Amount: " + p.price + "</p>"
                + "<p>Status: " + (order.paid ? "paid" : "unpaid") + "</p>"
                + "<p>No payment service is connected, so this order cannot be paid here.</p>"
                + "</body></html>";
    }

    /** A user's tags as UserDetails.TagSection reads them: one section per tag group, in catalogue order. */
    private List<Object> tagSections(User u) {
        // Keyed by group and insertion-ordered, so sections follow the first tag of each group in
        // the catalogue, and each section's title is that tag's group name.
        Map<Integer, Map<String, Object>> sections = new LinkedHashMap<>();
        for (ServerState.Tag t : state.tags) {
            // tagIds holds strings, so tag id 7 matches "7".
            if (u.tagIds.contains(String.valueOf(t.id))) {
                Map<String, Object> section = sections.computeIfAbsent(t.groupId, g -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", g);
                    m.put("title", t.groupName);
                    m.put("tags", new ArrayList<>());
                    return m;
                });
                ((List<Object>) section.get("tags")).add(t);
            }
        }
        // A new list of the sections, in group order.
        return new ArrayList<>(sections.values());
    }

    /** A user as network.responses.CallUser reads it (feed and nearby rows). */
    private Map<String, Object> callUser(User u, User me) {
        // Looks up the user's country code; an unknown code leaves the icon null.
        ServerState.Country c = state.country(u.country);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickname", u.userName);
        m.put("avatar", u.headPic());
        m.put("age", u.age());
        m.put("countryIcon", c == null ? null : c.iconUrl);
        m.put("countryName", u.country);
        // The thumbnail is the last photo, or null with no photos.
        m.put("thumbnail", u.photos.isEmpty() ? null : u.photos.get(u.photos.size() - 1));
        m.put("bio", u.description);
        m.put("liked", me.likes.contains(u.userId));
        return m;
    }

    /**
     * Only the id and icon are sent.
     */
    private static Map<String, Object> country(ServerState.Country c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("iconUrl", c.iconUrl);
        return m;
    }

    private List<User> others(User me) {
        List<User> list = new ArrayList<>(state.users.values());
        // A copy, so removing the caller does not touch the users map.
        list.remove(me);
        return list;
    }

    /** Distance in km between two users' stored coordinates. */
    private static double km(User a, User b) {
        // Haversine on degree coordinates; users with no location sit at 0, 0.
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        // Earth radius 6371 km: one degree of latitude apart gives about 111.2 km.
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** One-based page of a list, by the pageIndex and pageSize fields. */
    private static List<Object> page(List<Object> rows, Map<String, String> f) {
        // pageSize and pageIndex must both be present and numeric; otherwise parsing fails and the
        // request ends as a 500.
        int size = Integer.parseInt(f.get("pageSize"));
        // One-based: 25 rows with size 10 and index 3 start at 20 and give 5 rows; index 4 starts
        // at 25 and gives none.
        int from = Math.min(rows.size(), (Integer.parseInt(f.get("pageIndex")) - 1) * size);
        // A copy, so the page does not change with the full list.
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Coins a watched video earns (bizType 4), and how many such rewards a user gets a day. */
    static final int VIDEO_REWARD = 10;
    static final int VIDEO_REWARDS_A_DAY = 3;

    /** status 1 while today's video rewards are under the limit; countdownMillis: until the day's end. */
    private Map<String, Object> videoStatus(User me) {
        // Counted from local midnight today, so the limit resets each day.
        long day = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        int count = 0;
        for (ServerState.CoinRecord r : state.coinRecords) {
            if (r.userId == me.userId && r.bizType == 4 && r.ctime >= day) {
                count++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // With VIDEO_REWARDS_A_DAY 3, a third reward today turns status to 0.
        m.put("status", count < VIDEO_REWARDS_A_DAY ? 1 : 0);
        // Assumes a 24-hour day from that midnight.
        m.put("countdownMillis", day + 86_400_000L - System.currentTimeMillis());
        return m;
    }

    private static Map<String, Object> offer(ServerState.CoinRecord r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin", r.coin);
        // Every offer is titled "Reward", whatever the record's bizType.
        m.put("title", BIZ_TYPES[4]);
        return m;
    }

    /** The server's own names of the wallet's business types, by bizType (1 to 7). */
    private static final String[] BIZ_TYPES = {"", "Voice call", "Video call", "Gift", "Reward", "Fine", "Check", "Expired"};

    /**
     * The envelope of every JSON reply; insertion order puts code before data.
     */
    private static Map<String, Object> result(int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    private static List<String> list(String commaList) {
        List<String> list = new ArrayList<>();
        // Null gives an empty list; parts are trimmed and blanks dropped, so "a, ,b," gives [a,
        // b].
        for (String s : commaList == null ? new String[0] : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static double number(String s, double otherwise) {
        try {
            // Both a null and a non-numeric string throw RuntimeExceptions here, so both give the
            // default.
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        // Null and empty input both give an empty map.
        if (text == null || text.isEmpty()) {
            return map;
        }
        // A duplicated key keeps its last value: "a=1&b&a=2" gives {a: 2, b: ""}.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // Decodes + as a space and %XX as UTF-8; a bad escape throws and ends the request as a
            // 500.
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * The ; or space before name= keeps it from matching inside filename=.
     */
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    /**
     * Any part carrying filename= counts as a file.
     */
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body: parts with a file name go to files (by file name), the others to fields. */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        // The boundary is everything after boundary= with quotes removed, prefixed by the -- that
        // separates parts.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the round
        // trip unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            // The blank line ends a part's headers; the preamble and the closing -- have none and
            // are skipped.
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            // Drops the CRLF that comes before the next boundary.
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILENAME.matcher(headers);
            Matcher name = NAME.matcher(headers);
            // A file name takes precedence over name; two files with the same name keep the last
            // one.
            if (file.find()) {
                files.put(file.group(1), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpExchange there is no body; otherwise the exact length is declared.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the stream finishes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
