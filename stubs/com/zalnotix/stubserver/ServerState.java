// Stand-in for the app's API server data: users, sign-in ids, tokens, photos, likes, visits, coins and events, in memory.
package com.zalnotix.stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ServerState {

    public static class User {
        public long userId;
        public int source;
        public String openId;
        public String userName;
        public int sex;
        public String birthday = "";
        public String description = "";
        public String country = "";
        public String voiceUrl;
        public String email;
        public String campaign;
        public int type = 1;
        public int coin;
        public int diamond;
        public int membership;
        public int supportBoost;
        public boolean online;
        public double longitude;
        public double latitude;
        public List<String> colors = new ArrayList<>();
        public List<String> photos = new ArrayList<>();
        public List<String> tagIds = new ArrayList<>();
        public LinkedHashSet<Long> likes = new LinkedHashSet<>();
        public LinkedHashSet<Long> visitors = new LinkedHashSet<>();
        public LinkedHashSet<Long> blocked = new LinkedHashSet<>();
        /** Bought translation (POST /api/v1/translation/buy). */
        public boolean translateUnlocked;
        /** When the user's boost ends (ms since the epoch); 0 = no boost. */
        public long boostUntil;

        public int age() {
            if (birthday == null || birthday.length() != 8) {
                return 0;
            }
            return Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
        }

        public String headPic() {
            return photos.isEmpty() ? null : photos.get(0);
        }
    }

    public static class Blob {
        public final String type;
        public final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static class Country {
        public int id;
        public String code;
        public String color;
        public String iconUrl;
        /** The anchor plaza's nation the country belongs to, when not its own code (e.g. ARABIC). */
        public String nation;
    }

    public static class Tag {
        public int id;
        public String name;
        public int groupId;
        public String groupName;
    }

    public static class Gift {
        public String id;
        public String name;
        public String image;
        public int diamond;
        public int giftType;
        String color;
    }

    /** A gift sent: who to whom, which gift and its price. */
    public static class SentGift {
        public long from;
        public long to;
        public String giftId;
        public int diamond;
        public long ctime;
    }

    public static class Report {
        public long from;
        public long userId;
        public int reportType;
        public String description;
    }

    /** One booking on a user's coin balance: coin > 0 in (intoutType 1), coin < 0 out (intoutType 2). */
    public static class CoinRecord {
        public long id;
        public long userId;
        public long fromUid;
        public int bizType;
        public int coin;
        public long ctime;
    }

    /** A product of the store: gems (amount) or membership (days). */
    public static class Product {
        public int id;
        public int amount;
        public int days;
        public String price;
        public String platformProductId;
    }

    /** A payment channel of the payment config: type 1 is Google Play, others pay through an order's page. */
    public static class Channel {
        public int type;
        public String name;
    }

    /** An order created for a web payment. No payment service is connected, so none is ever paid. */
    public static class Order {
        public String orderId;
        public long userId;
        public Product product;
        public boolean paid;
    }

    static class Seed {
        List<Tag> tags = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Country> countries = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<long[]> likes = new ArrayList<>();
        List<Product> gemProducts = new ArrayList<>();
        List<Product> vipProducts = new ArrayList<>();
        List<Channel> channels = new ArrayList<>();
    }

    public final List<Country> countries;
    public final List<Tag> tags;
    public final List<Gift> gifts;
    public final List<Product> gemProducts;
    public final List<Product> vipProducts;
    public final List<Channel> channels;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<SentGift> sentGifts = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<CoinRecord> coinRecords = new ArrayList<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    public final Map<String, Blob> files = new LinkedHashMap<>();
    public final List<Map<String, String>> events = new ArrayList<>();
    /** The IM chat's answers to scripted questions (/api/v1/im/question/report). */
    public final List<Map<String, String>> questionReports = new ArrayList<>();
    private long nextId = 100000;
    private final String fileUrl;

    /** fileUrl: the address files are served under, e.g. "http://127.0.0.1:8080/files/". */
    ServerState(Reader seedJson, String fileUrl) throws IOException {
        this.fileUrl = fileUrl;
        Seed seed = new Gson().fromJson(seedJson, Seed.class);
        countries = seed.countries;
        tags = seed.tags;
        gifts = seed.gifts;
        gemProducts = seed.gemProducts;
        vipProducts = seed.vipProducts;
        channels = seed.channels;
        for (Gift g : gifts) {
            g.image = putFile("png", "image/png", png(Color.decode(g.color)));
        }
        for (Country c : countries) {
            c.iconUrl = putFile("png", "image/png", png(Color.decode(c.color)));
        }
        for (User u : seed.users) {
            for (String c : u.colors) {
                u.photos.add(putFile("png", "image/png", png(Color.decode(c))));
            }
            users.put(u.userId, u);
            nextId = Math.max(nextId, u.userId + 1);
        }
        for (long[] like : seed.likes) {
            users.get(like[0]).likes.add(like[1]);
        }
    }

    static Reader seedReader() throws IOException {
        java.io.InputStream in = ServerState.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/com/zalnotix/stubserver/seed.json"));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Stores a file and returns the address it is served at. */
    public String putFile(String ext, String type, byte[] bytes) {
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        files.put(name, new Blob(type, bytes));
        return fileUrl + name;
    }

    public Country country(int id) {
        for (Country c : countries) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Country country(String code) {
        for (Country c : countries) {
            if (c.code.equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    public User userBySignIn(int source, String openId) {
        for (User u : users.values()) {
            if (u.source == source && openId != null && openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.userId);
        return token;
    }

    public User newUser(int source, String openId) {
        User u = new User();
        u.userId = nextId++;
        u.source = source;
        u.openId = openId;
        u.online = true;
        users.put(u.userId, u);
        return u;
    }

    /**
     * Sends a gift when the sender's diamonds cover its price: takes them and records the gift.
     * Returns false (nothing taken) for an unknown user or gift, or too few diamonds. Called from the
     * IM server without this state's lock (the API server holds it while asking the IM server).
     */
    public boolean sendGift(long from, long to, String giftId) {
        User sender = users.get(from);
        Gift gift = null;
        for (Gift g : gifts) {
            if (g.id.equals(giftId)) {
                gift = g;
            }
        }
        if (sender == null || !users.containsKey(to) || gift == null || sender.diamond < gift.diamond) {
            return false;
        }
        sender.diamond -= gift.diamond;
        SentGift sent = new SentGift();
        sent.from = from;
        sent.to = to;
        sent.giftId = giftId;
        sent.diamond = gift.diamond;
        sent.ctime = System.currentTimeMillis();
        sentGifts.add(sent);
        return true;
    }

    /** Books coins to a user's balance (negative: taken) and keeps the record the wallet pages read. */
    public CoinRecord addCoinRecord(User user, long fromUid, int bizType, int coin) {
        CoinRecord r = new CoinRecord();
        r.id = coinRecords.size() + 1;
        r.userId = user.userId;
        r.fromUid = fromUid;
        r.bizType = bizType;
        r.coin = coin;
        r.ctime = System.currentTimeMillis();
        coinRecords.add(r);
        user.coin += coin;
        return r;
    }

    public List<User> likedBy(long userId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.likes.contains(userId)) {
                list.add(u);
            }
        }
        return list;
    }
}
