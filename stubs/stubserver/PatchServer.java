/*
 * Stand-in for the hot-fix patch server (gray-component.example and test.gray.component.example on
 * port 80, which src/test/hosts points at this machine), which can't be had here: an in-memory server
 * that holds each app's patches and their files.
 *   POST /plugin/android/all                answers the patch list of the posted appId
 *   GET  /patch/...                         serves a patch file it holds (404 for one it doesn't)
 *   POST /plugin/android/downloaded_report  keeps the posted report
 * Its listener also serves the other placeholder hosts of port 80 (addHandler).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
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
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PatchServer {

    public static final int PORT = 80;
    private static final String HOST = "http://gray-component.example";

    /** One patch the server holds for an app. */
    public static final class Patch {
        public final String id;
        public final String version;
        public final String md5;
        public final String url;

        Patch(String id, String version, String md5, String url) {
            this.id = id;
            this.version = version;
            this.md5 = md5;
            this.url = url;
        }
    }

    private static HttpServer server;
    private static final Map<String, Map<String, Patch>> patches = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final List<String> downloads = new ArrayList<>();
    private static final List<JSONObject> reports = new ArrayList<>();

    private PatchServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("patch server: port " + PORT, e);
        }
        server.createContext("/plugin/android/all", PatchServer::patchList);
        server.createContext("/plugin/android/downloaded_report", PatchServer::downloadedReport);
        server.createContext("/patch/", PatchServer::patchFile);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Serves another placeholder host's path on this port-80 listener. */
    public static synchronized void addHandler(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Publishes a patch file for the app; a later one with the same id replaces it in the list. */
    public static synchronized Patch addPatch(String appId, String id, String version, byte[] file) {
        String path = "/patch/" + appId + "/" + id + "/" + version + "/patch.file";
        Patch patch = new Patch(id, version, md5(file), HOST + path);
        patches.computeIfAbsent(appId, k -> new LinkedHashMap<>()).put(id, patch);
        files.put(path, file);
        return patch;
    }

    /** Replaces the bytes the server holds under a patch's url. */
    public static synchronized void putFile(String url, byte[] file) {
        files.put(url.substring(HOST.length()), file);
    }

    public static synchronized void removeFile(String url) {
        files.remove(url.substring(HOST.length()));
    }

    /** The paths of the patch files served, in order. */
    public static synchronized List<String> downloads() {
        return new ArrayList<>(downloads);
    }

    /** The data of each download report posted, in order. */
    public static synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    private static void patchList(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        JSONObject answer = new JSONObject();
        try {
            JSONArray list = new JSONArray();
            synchronized (PatchServer.class) {
                Map<String, Patch> appPatches = patches.get(form.get("appId"));
                if (appPatches != null) {
                    for (Patch patch : appPatches.values()) {
                        list.put(new JSONObject().put("id", patch.id).put("version", patch.version)
                                .put("url", patch.url).put("md5", patch.md5).put("enable", 1));
                    }
                }
            }
            answer.put("appId", form.get("appId")).put("sign", "")
                    .put("data", new JSONObject().put("statusCode", 0).put("statusMsg", "ok").put("pluginList", list));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void downloadedReport(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        try {
            JSONObject data = new JSONObject(form.get("data"));
            synchronized (PatchServer.class) {
                reports.add(data);
            }
        } catch (JSONException | NullPointerException e) {
            send(exchange, 400, "{\"code\":1}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    private static void patchFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file;
        synchronized (PatchServer.class) {
            file = files.get(path);
            if (file != null) {
                downloads.add(path);
            }
        }
        if (file == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, file);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                body.write(buf, 0, len);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
