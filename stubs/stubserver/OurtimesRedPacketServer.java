/*
 * Stand-in for the red packet server (https://redpacket.example:443 in RedPacketModel; the host is in
 * src/test/hosts and, as the app's ourtimes_plain_http_hosts setting says, it is spoken to over plain
 * HTTP on port 443). Every request carries the token the API server gave out for a user in a live
 * room (/pay/genToken4RedEnvelope) in its query. A packet sent takes its money from the sender's
 * balance and is split into shares when it is made: each grab takes a random share of what is left
 * (at least 1, at most twice the average), the last grab takes the rest. The room is told of the new
 * packet (live-data type 101, with the key that signs a grab) and, once it is empty, of the luckiest
 * user (102) and the sender's feedback (103). Answers {"code": 0, "data": {"result", "status", ...}}:
 * a grab answers status 1 with its money, 2 when the packet is empty, 3 when the user grabbed it
 * before. Config: at most 10000 MiBi, at least 100.
 * Seeding from a test: setShareCount(n) (shares of the next packets), sendAs(uid, lid, money) (a member
 * sends one), grab(id, uid) (another user grabs), packet(id) (its shares).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class OurtimesRedPacketServer {

    public static final int PORT = 443;
    static final int MIN_MB = 100;
    static final int MAX_MB = 10000;
    /** The salt both sides sign a grab with (RedPacketModel's signSalt). */
    private static final String SIGN_SALT = "<RED_PACKET_SIGN_SALT>";

    /** A red packet as the server keeps it. */
    public static final class Packet {
        public final String id;
        public final String lid;
        public final long senderUid;
        public final int totalMoney;
        public final String md5key;
        public final List<Integer> shares = new ArrayList<>();
        /** uid -> the share grabbed. */
        public final Map<Long, Integer> grabbed = new LinkedHashMap<>();
        final long createTime = System.currentTimeMillis();

        Packet(String id, String lid, long senderUid, int totalMoney, String md5key) {
            this.id = id;
            this.lid = lid;
            this.senderUid = senderUid;
            this.totalMoney = totalMoney;
            this.md5key = md5key;
        }
    }

    private static final Object lock = new Object();
    private static final Map<String, Packet> packets = new HashMap<>();
    private static final Random random = new Random();
    private static int nextId = 1;
    private static int shareCount = 3;
    private static HttpServer server;

    private OurtimesRedPacketServer() {
    }

    public static void setShareCount(int count) {
        synchronized (lock) {
            shareCount = count;
        }
    }

    public static Packet packet(String id) {
        synchronized (lock) {
            return packets.get(id);
        }
    }

    /** Another user grabs a share on his phone; answers as the app's grab would be answered. */
    public static JsonObject grab(String id, long uid) {
        synchronized (lock) {
            Packet packet = packets.get(id);
            JsonObject data = new JsonObject();
            data.addProperty("result", 0);
            return open(uid, id, md5(id + "_" + SIGN_SALT + "_" + packet.md5key), data);
        }
    }

    /** A member of the live lid sends a packet on his phone; answers as the app's send would be answered. */
    public static JsonObject sendAs(long uid, String lid, int totalMoney) {
        JsonObject data = new JsonObject();
        data.addProperty("result", 0);
        return send(uid, lid, totalMoney, data);
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("red packet server: port " + PORT, e);
        }
        server.createContext("/service/webhd/app/hongbao/", OurtimesRedPacketServer::dispatch);
        server.start();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String token = query.get("token");
            long uid = OurtimesLiveApi.uidOfToken(token);
            String lid = OurtimesLiveApi.lidOfToken(token);
            if (uid == 0 || lid == null) {
                answer.addProperty("code", 401);
                answer.addProperty("message", "bad token");
            } else {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                String path = exchange.getRequestURI().getPath();
                answer.addProperty("code", 0);
                answer.addProperty("message", "ok");
                answer.add("data", handle(path.substring(path.lastIndexOf('/') + 1), uid, lid, body));
            }
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private static JsonObject handle(String action, long uid, String lid, JsonObject body) {
        JsonObject data = new JsonObject();
        data.addProperty("result", 0);
        switch (action) {
            case "minlimit":
                data.addProperty("minMbLimit", MIN_MB);
                return data;
            case "getConfig":
                data.addProperty("minMbLimit", MIN_MB);
                data.addProperty("maxRedPacketCount", MAX_MB);
                return data;
            case "send":
                return send(uid, lid, body.get("totalMoney").getAsInt(), data);
            case "open":
                return open(uid, body.get("redPacketId").getAsString(), body.get("sign").getAsString(), data);
            default:
                data.addProperty("result", -1);
                data.addProperty("response", "unknown " + action);
                return data;
        }
    }

    private static JsonObject send(long uid, String lid, int totalMoney, JsonObject data) {
        synchronized (lock) {
            if (totalMoney < MIN_MB || totalMoney > MAX_MB) {
                data.addProperty("result", -2);
                data.addProperty("response", "红包金额须在" + MIN_MB + "到" + MAX_MB + "米币之间");
                return data;
            }
            if (!OurtimesLiveApi.charge(uid, totalMoney)) {
                data.addProperty("result", -3);
                data.addProperty("response", "余额不足");
                return data;
            }
            String id = "RP" + (nextId++);
            Packet packet = new Packet(id, lid, uid, totalMoney, Integer.toHexString(random.nextInt()));
            split(packet, Math.min(shareCount, totalMoney));
            packets.put(id, packet);
            data.addProperty("redPacketId", id);
            JsonObject message = new JsonObject();
            message.addProperty("redPacketId", id);
            message.addProperty("senderUid", uid);
            message.addProperty("senderNick", OurtimesUserApi.nickOf(uid));
            message.addProperty("senderPortrait", OurtimesUserApi.headerOf(uid));
            message.addProperty("count", packet.shares.size());
            message.addProperty("totalMoney", totalMoney);
            message.addProperty("md5key", packet.md5key);
            OurtimesLiveApi.pushRoom(lid, 101, message);
            return data;
        }
    }

    /** Each share at least 1 and at most twice the average of what is left; the last the rest. */
    private static void split(Packet packet, int count) {
        int left = packet.totalMoney;
        for (int i = count; i > 1; i--) {
            int max = Math.max(1, left * 2 / i - 1);
            int share = 1 + random.nextInt(Math.min(max, left - (i - 1)));
            packet.shares.add(share);
            left -= share;
        }
        packet.shares.add(left);
    }

    private static JsonObject open(long uid, String id, String sign, JsonObject data) {
        synchronized (lock) {
            Packet packet = packets.get(id);
            if (packet == null || !sign.equals(md5(id + "_" + SIGN_SALT + "_" + packet.md5key))) {
                data.addProperty("result", -4);
                data.addProperty("response", "红包不存在");
                return data;
            }
            if (packet.grabbed.containsKey(uid)) {
                data.addProperty("status", 3);
                data.addProperty("money", 0);
                data.addProperty("response", "你已经抢过这个红包了");
                return data;
            }
            if (packet.grabbed.size() >= packet.shares.size()) {
                data.addProperty("status", 2);
                data.addProperty("money", 0);
                data.addProperty("response", "手慢了，红包派完了");
                best(packet, data);
                return data;
            }
            int money = packet.shares.get(packet.grabbed.size());
            packet.grabbed.put(uid, money);
            OurtimesLiveApi.credit(uid, money);
            data.addProperty("status", 1);
            data.addProperty("money", money);
            if (packet.grabbed.size() == packet.shares.size()) {
                JsonObject bestUser = new JsonObject();
                bestUser.addProperty("redPacketId", id);
                best(packet, bestUser);
                OurtimesLiveApi.pushRoom(packet.lid, 102, bestUser);
                JsonObject feedback = new JsonObject();
                feedback.addProperty("redPacketId", id);
                OurtimesLiveApi.pushRoom(packet.lid, 103, feedback);
                best(packet, data);
            }
            return data;
        }
    }

    /** The user who grabbed the most (the first of equals) and how long the packet lasted. */
    private static void best(Packet packet, JsonObject into) {
        long luckyUid = 0;
        int luckyMoney = -1;
        for (Map.Entry<Long, Integer> grab : packet.grabbed.entrySet()) {
            if (grab.getValue() > luckyMoney) {
                luckyUid = grab.getKey();
                luckyMoney = grab.getValue();
            }
        }
        into.addProperty("luckyUid", luckyUid);
        into.addProperty("luckyNick", OurtimesUserApi.nickOf(luckyUid));
        into.addProperty("luckyMoney", Math.max(luckyMoney, 0));
        into.addProperty("usedTime", (int) Math.max(1, System.currentTimeMillis() - packet.createTime));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
