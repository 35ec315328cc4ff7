/*
 * Stand-in for the upload server, which can't be had here: an in-memory server on 127.0.0.1:18703 that keeps the
 * files posted to it and serves them back.
 *   POST /upload/image?type=&name=&userId=   the body is the file, kept under its md5 as its name; answers
 *                                            {"result":"success","md5":NAME,"url":.../files/NAME}
 *   GET  /files/NAME                         a kept file (404 for one it doesn't have)
 *   GET  /NAME on the picture hosts          images.example and picture-store.example (port 80 of PatchServer's
 *                                            listener, hosts in src/test/hosts): a kept file, as /files/NAME
 *   PUT  /bs2/BUCKET/NAME  (Authorization: token)  the cloud storage (bs2): keeps the body as BUCKET/NAME when the
 *                                            token is one the app server gave for that file (allowBs2), else 403;
 *                                            answers {"result":"success","url":.../files/BUCKET/NAME}
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class UploadServer {

    public static final int PORT = 18703;

    /** One kept file and what it was posted for. */
    public static final class StoredFile {
        public final String type;
        public final String userId;
        public final byte[] content;

        StoredFile(String type, String userId, byte[] content) {
            this.type = type;
            this.userId = userId;
            this.content = content;
        }
    }

    private static HttpServer server;
    private static final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** The bs2 files the app server gave a token for: token -> "bucket/name". */
    private static final Map<String, String> bs2Tokens = new LinkedHashMap<>();

    private UploadServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("upload server: port " + PORT, e);
        }
        server.createContext("/upload/image", UploadServer::upload);
        server.createContext("/files/", UploadServer::download);
        server.createContext("/bs2/", UploadServer::putBs2);
        server.setExecutor(Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "UploadServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The kept files by name, oldest first. */
    public static synchronized Map<String, StoredFile> files() {
        return new LinkedHashMap<>(files);
    }

    /** Lets one upload of bucket/name into the cloud storage be made with the token. */
    public static synchronized void allowBs2(String token, String bucket, String name) {
        bs2Tokens.put(token, bucket + "/" + name);
    }

    public static synchronized void reset() {
        files.clear();
        bs2Tokens.clear();
    }

    private static void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] content = readAll(exchange.getRequestBody());
        JSONObject answer = new JSONObject(true);
        if (content.length == 0) {
            answer.put("result", "Err-601");
            answer.put("errorMsg", "文件为空");
        } else {
            String name = md5(content);
            synchronized (UploadServer.class) {
                files.put(name, new StoredFile(params.get("type"), params.get("userId"), content));
            }
            answer.put("result", "success");
            answer.put("md5", name);
            answer.put("url", "http://127.0.0.1:" + PORT + "/files/" + name);
        }
        send(exchange, 200, "application/json; charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void putBs2(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/bs2/".length()), "UTF-8");
        byte[] content = readAll(exchange.getRequestBody());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject answer = new JSONObject(true);
        synchronized (UploadServer.class) {
            if (!"PUT".equals(exchange.getRequestMethod()) || token == null || !path.equals(bs2Tokens.get(token))) {
                answer.put("result", "Err-403");
                answer.put("errorMsg", "token refused");
            } else {
                bs2Tokens.remove(token);
                files.put(path, new StoredFile("bs2", null, content));
                answer.put("result", "success");
                answer.put("url", "http://127.0.0.1:" + PORT + "/files/" + path);
            }
        }
        send(exchange, "success".equals(answer.getString("result")) ? 200 : 403, "application/json; charset=UTF-8",
                answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void download(HttpExchange exchange) throws IOException {
        serve(exchange, exchange.getRequestURI().getPath().substring("/files/".length()));
    }

    /** A page of the picture hosts: the kept file named by the path. */
    static void picture(HttpExchange exchange) throws IOException {
        serve(exchange, exchange.getRequestURI().getPath().substring(1));
    }

    private static void serve(HttpExchange exchange, String name) throws IOException {
        StoredFile file;
        synchronized (UploadServer.class) {
            file = files.get(name);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        send(exchange, 200, type, file.content);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        } else {
            exchange.close();
        }
    }
}
