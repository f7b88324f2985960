// Stand-in for the app's HTTP API server: answers the ServerService and EventService calls from ServerState, on loopback.
package com.zalnotix.stubserver;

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

public class ApiServer {
    /** The secret the app's interceptors sign with. */
    static final String SECRET = "YOUR_SIGNING_SECRET";

    private final HttpServer http;
    private final ServerState state;

    private ApiServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from seed.json. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ApiServer server = new ApiServer(http, new ServerState(ServerState.seedReader(), base + "files/"));
        http.createContext("/", server::handle);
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

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        synchronized (state) {
            try {
                String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
                if (path.startsWith("/files/")) {
                    ServerState.Blob blob = state.files.get(path.substring(7));
                    if (blob == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        send(ex, 200, blob.type, blob.bytes);
                    }
                    return;
                }
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> signed = new HashMap<>();
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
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
                List<String> auth = ex.getRequestHeaders().get("Authentication");
                if (auth == null || !auth.contains(RequestSigner.sign(ex.getRequestMethod(), signed, SECRET))) {
                    reply = result(403, null);
                } else {
                    User me = state.userByToken(ex.getRequestHeaders().getFirst("token"));
                    if (me != null) {
                        me.longitude = number(ex.getRequestHeaders().getFirst("longitude"), me.longitude);
                        me.latitude = number(ex.getRequestHeaders().getFirst("latitude"), me.latitude);
                    }
                    reply = route(path, fields, files, type, body, me, ex);
                }
                send(ex, 200, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private Object route(String path, Map<String, String> f, Map<String, byte[]> files, String type, byte[] body,
                         User me, HttpExchange ex) {
        switch (path) {
            case "/api/v1/users/socialmedia/login": {
                User u = state.userBySignIn(Integer.parseInt(f.get("source")), f.get("openId"));
                if (u == null) {
                    return result(2000, null);
                }
                return signedIn(u);
            }
            case "/api/v1/users/socialmedia/register": {
                int source = Integer.parseInt(f.get("source"));
                if (state.userBySignIn(source, f.get("openId")) != null) {
                    return result(2001, null);
                }
                User u = state.newUser(source, f.get("openId"));
                u.userName = f.get("userName");
                u.sex = Integer.parseInt(f.getOrDefault("sex", "0"));
                u.birthday = f.getOrDefault("birthday", "");
                u.email = f.get("email");
                u.campaign = f.get("campaign");
                List<String> country = ex.getRequestHeaders().get("country");
                u.country = country == null ? "" : country.get(country.size() - 1);
                u.longitude = number(ex.getRequestHeaders().getFirst("longitude"), 0);
                u.latitude = number(ex.getRequestHeaders().getFirst("latitude"), 0);
                u.photos.addAll(list(f.get("imgList")));
                return signedIn(u);
            }
            case "/api/v1/file/image":
            case "/api/v1/file/uploadImg":
            case "/api/v1/file/uploadAudio": {
                if (files.isEmpty()) {
                    return result(400, null);
                }
                String name = files.keySet().iterator().next();
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "bin";
                String mime = path.endsWith("Audio") ? "audio/" + ext : "image/" + ("jpg".equals(ext) ? "jpeg" : ext);
                return result(200, state.putFile(ext, mime, files.get(name)));
            }
            case "/api/v1/report": {
                Map<String, String> event = new LinkedHashMap<>(f);
                event.put("userId", me == null ? "" : String.valueOf(me.userId));
                event.put("contentType", type);
                if (f.isEmpty()) {
                    event.put("body", new String(body, StandardCharsets.UTF_8));
                }
                state.events.add(event);
                return result(200, state.events.size());
            }
            default:
                break;
        }
        if (me == null) {
            return result(401, null);
        }
        switch (path) {
            case "/api/v1/users/me/userInfo":
                return result(200, detail(me));
            case "/api/v1/users/me/updateInfo":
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
                me.description = f.get("description");
                return result(200, "ok");
            case "/api/v1/users/userInfo": {
                User u = state.users.get(Long.parseLong(f.get("userId")));
                if (u == null) {
                    return result(404, null);
                }
                if (u != me) {
                    u.visitors.remove(me.userId);
                    u.visitors.add(me.userId);
                }
                return result(200, detail(u));
            }
            case "/api/v1/country/list": {
                List<Object> list = new ArrayList<>();
                for (ServerState.Country c : state.countries) {
                    list.add(country(c));
                }
                return result(200, list);
            }
            case "/api/v1/feed/hotList": {
                ServerState.Country c = state.country(Integer.parseInt(f.get("countryId")));
                if (c == null) {
                    c = state.countries.get(0);
                }
                List<Object> rows = new ArrayList<>();
                for (User u : others(me)) {
                    if (c.code.isEmpty() || c.code.equalsIgnoreCase(u.country)) {
                        rows.add(callUser(u, me));
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("users", page(rows, f));
                data.put("country", country(c));
                return result(200, data);
            }
            case "/api/v1/feed/nearList": {
                List<User> near = others(me);
                near.sort(Comparator.comparingDouble(u -> km(me, u)));
                List<Object> rows = new ArrayList<>();
                for (User u : near) {
                    Map<String, Object> row = callUser(u, me);
                    row.put("distance", Math.round(km(me, u) * 10) / 10.0);
                    rows.add(row);
                }
                return result(200, page(rows, f));
            }
            case "/api/v1/users/anchor/onLine/list": {
                List<Object> rows = new ArrayList<>();
                for (User u : others(me)) {
                    if (u.online && u.type == 2) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("id", u.userId);
                        row.put("name", u.userName);
                        row.put("avatar", u.headPic());
                        row.put("cover", u.photos.isEmpty() ? null : u.photos.get(u.photos.size() - 1));
                        rows.add(row);
                    }
                }
                return result(200, rows);
            }
            case "/api/v1/concern/createConcerns":
            case "/api/v1/concern/removeConcerns": {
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
                    users.addAll(state.likedBy(me.userId));
                } else {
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
            default:
                return result(404, null);
        }
    }

    private Map<String, Object> signedIn(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", state.newToken(u));
        data.put("userInfo", detail(u));
        return result(200, data);
    }

    /** A user as ui.me.bean.UserDetail reads it. */
    private static Map<String, Object> detail(User u) {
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
        m.put("tagIds", u.tagIds);
        m.put("album", u.photos);
        m.put("carouselList", new ArrayList<>());
        return m;
    }

    /** A user as network.responses.CallUser reads it (feed and nearby rows). */
    private Map<String, Object> callUser(User u, User me) {
        ServerState.Country c = state.country(u.country);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("nickname", u.userName);
        m.put("avatar", u.headPic());
        m.put("age", u.age());
        m.put("countryIcon", c == null ? null : c.iconUrl);
        m.put("countryName", u.country);
        m.put("thumbnail", u.photos.isEmpty() ? null : u.photos.get(u.photos.size() - 1));
        m.put("bio", u.description);
        m.put("liked", me.likes.contains(u.userId));
        return m;
    }

    private static Map<String, Object> country(ServerState.Country c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("iconUrl", c.iconUrl);
        return m;
    }

    private List<User> others(User me) {
        List<User> list = new ArrayList<>(state.users.values());
        list.remove(me);
        return list;
    }

    /** Distance in km between two users' stored coordinates. */
    private static double km(User a, User b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** One-based page of a list, by the pageIndex and pageSize fields. */
    private static List<Object> page(List<Object> rows, Map<String, String> f) {
        int size = Integer.parseInt(f.get("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(f.get("pageIndex")) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Map<String, Object> result(int code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    private static List<String> list(String commaList) {
        List<String> list = new ArrayList<>();
        for (String s : commaList == null ? new String[0] : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body: parts with a file name go to files (by file name), the others to fields. */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILENAME.matcher(headers);
            Matcher name = NAME.matcher(headers);
            if (file.find()) {
                files.put(file.group(1), content);
            } else if (name.find()) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
