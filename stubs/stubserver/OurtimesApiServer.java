/*
 * Stand-in for the ourtimes API server (the app's back end, which can't be had here): an in-memory server
 * on 127.0.0.1:18701, the port of the app's ourtimes_api_url setting. The app's ApiClient posts each
 * request as JSON to its path, with the signed-in user's uid in the "uid" header; the server answers
 * {"code": 0, "message": "ok", "data": ...} or {"code": <error>, "message": ...}.
 * One handler per path that the code calls: each area of the app registers its own in its own class
 * (a register() named in registerAll below), and keeps what is posted to answer from it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class OurtimesApiServer {

    public static final int PORT = 18701;

    /** Answers one path: returns the answer's data (any object, sent as JSON), or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** One request: its path, the uid of the signed-in user that sent it (0 for none) and its JSON body. */
    public static final class Call {
        public final String path;
        public final long uid;
        public final JsonObject body;

        Call(String path, long uid, JsonObject body) {
            this.path = path;
            this.uid = uid;
            this.body = body;
        }
    }

    /** A refused request: the code and message that the app's callbacks get. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static HttpServer server;

    private OurtimesApiServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("ourtimes API server: port " + PORT, e);
        }
        registerAll();
        server.createContext("/", OurtimesApiServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "ourtimes-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The areas' handlers: one line per area. */
    private static void registerAll() {
        OurtimesPushApi.register();
        OurtimesUserApi.register();
        OurtimesLiveApi.register();
        OurtimesAppApi.register();
        OurtimesProfileApi.register();
    }

    /** What the handler of path answers an empty request of uid (one area asking another). */
    static Object answer(String path, long uid) throws ApiError {
        return handlers.get(path).handle(new Call(path, uid, new JsonObject()));
    }

    /** Registers (or replaces) the handler of a path. */
    public static void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, error(404, "no such path: " + path));
                return;
            }
            String uid = exchange.getRequestHeaders().getFirst("uid");
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
            Call call = new Call(path, uid == null ? 0 : Long.parseLong(uid),
                    body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            JsonObject answer;
            try {
                Object data = handler.handle(call);
                answer = new JsonObject();
                answer.addProperty("code", 0);
                answer.addProperty("message", "ok");
                answer.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                answer = error(e.code, e.getMessage());
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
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
