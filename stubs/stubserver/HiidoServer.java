/*
 * Stand-in for the statistics server (hiidostatis), which can't be had here: an in-memory server on
 * 127.0.0.1:18706, the address of com.yy.hiidostatis.inner.HiidoConfig, that keeps what is posted.
 *   POST /stats/report    keeps the posted event (a JSON object: act, appkey and the event's fields)
 *   POST /metrics/report  keeps the posted metric (a JSON object: type, appkey, scode, uri, ...)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class HiidoServer {

    public static final int PORT = 18706;

    private static HttpServer server;
    private static final List<JSONObject> events = new ArrayList<>();
    private static final List<JSONObject> metrics = new ArrayList<>();

    private HiidoServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("stats server: port " + PORT, e);
        }
        server.createContext("/stats/report", exchange -> keep(exchange, events));
        server.createContext("/metrics/report", exchange -> keep(exchange, metrics));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The events posted with this act, in order. */
    public static synchronized List<JSONObject> events(String act) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            if (act.equals(event.optString("act"))) {
                found.add(event);
            }
        }
        return found;
    }

    /** The metrics posted, in order. */
    public static synchronized List<JSONObject> metrics() {
        return new ArrayList<>(metrics);
    }

    private static void keep(HttpExchange exchange, List<JSONObject> list) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                body.write(buf, 0, len);
            }
        }
        try {
            JSONObject posted = new JSONObject(body.toString("UTF-8"));
            synchronized (HiidoServer.class) {
                list.add(posted);
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"code\":1}");
            return;
        }
        send(exchange, 200, "{\"code\":0}");
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
