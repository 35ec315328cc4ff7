/*
 * Stand-in for ybug's issue tracker (a Jira-style REST API at issues.tracker.example:8081, which src/test/hosts
 * points at this machine), which can't be had here: an in-memory server that holds the tracker's users and the
 * issues filed with their attachments.
 *   GET  /rest/api/2/user?username=NAME                  the user (404 for one it doesn't have)
 *   POST /rest/api/latest/issue/                         files the posted issue (201 with its key; 400 when a
 *                                                        field is missing or names no user)
 *   POST /rest/api/latest/issue/KEY/attachments          keeps the multipart "file" parts on the issue
 * Every call needs Basic credentials (401); attachments need X-Atlassian-Token: nocheck (403).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IssueTrackerServer {

    public static final int PORT = 8081;
    private static final String ISSUE_PATH = "/rest/api/latest/issue/";

    /** One file attached to an issue. */
    public static final class Attachment {
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        Attachment(String fileName, String contentType, byte[] content) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** One issue filed: its key, the posted fields and the files attached to it. */
    public static final class Issue {
        public final String key;
        public final JSONObject fields;
        public final List<Attachment> attachments = new ArrayList<>();

        Issue(String key, JSONObject fields) {
            this.key = key;
            this.fields = fields;
        }
    }

    private static HttpServer server;
    private static final Set<String> users = new LinkedHashSet<>();
    private static final List<Issue> issues = new ArrayList<>();

    private IssueTrackerServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("issue tracker: port " + PORT, e);
        }
        server.createContext("/rest/api/2/user", IssueTrackerServer::user);
        server.createContext(ISSUE_PATH, IssueTrackerServer::issue);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Makes a user known to the tracker. */
    public static synchronized void addUser(String name) {
        users.add(name);
    }

    /** The issues filed, in order. */
    public static synchronized List<Issue> issues() {
        return new ArrayList<>(issues);
    }

    /** Forgets all users and issues. */
    public static synchronized void reset() {
        users.clear();
        issues.clear();
    }

    private static void user(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        String name = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("username=")) {
                name = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        boolean known;
        synchronized (IssueTrackerServer.class) {
            known = users.contains(name);
        }
        try {
            if (known) {
                send(exchange, 200, new JSONObject().put("name", name).put("active", true));
            } else {
                send(exchange, 404, new JSONObject().put("errorMessages",
                        new JSONArray().put("The user named '" + name + "' does not exist")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void issue(HttpExchange exchange) throws IOException {
        if (!authorized(exchange)) {
            return;
        }
        String rest = exchange.getRequestURI().getPath().substring(ISSUE_PATH.length());
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, new JSONObject());
            } else if (rest.isEmpty()) {
                createIssue(exchange);
            } else if (rest.endsWith("/attachments")) {
                attach(exchange, rest.substring(0, rest.length() - "/attachments".length()));
            } else {
                send(exchange, 404, new JSONObject());
            }
        } catch (JSONException e) {
            send(exchange, 400, "{\"errorMessages\":[\"" + e.getMessage() + "\"]}");
        }
    }

    private static void createIssue(HttpExchange exchange) throws IOException, JSONException {
        JSONObject fields = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("fields");
        JSONObject errors = new JSONObject();
        if (fields.optJSONObject("project") == null || fields.getJSONObject("project").optString("key").isEmpty()) {
            errors.put("project", "project is required");
        }
        if (fields.optString("summary").trim().isEmpty()) {
            errors.put("summary", "You must specify a summary of the issue.");
        }
        String priority = fields.optJSONObject("priority") == null ? "" : fields.getJSONObject("priority").optString("id");
        if (!Arrays.asList("1", "2", "3", "4", "5").contains(priority)) {
            errors.put("priority", "The priority selected is invalid.");
        }
        Issue issue;
        synchronized (IssueTrackerServer.class) {
            for (String role : new String[]{"reporter", "assignee"}) {
                JSONObject user = fields.optJSONObject(role);
                if (user != null && !users.contains(user.optString("name"))) {
                    errors.put(role, "The " + role + " specified is not a user.");
                }
            }
            if (errors.length() > 0) {
                issue = null;
            } else {
                issue = new Issue(fields.getJSONObject("project").getString("key") + "-" + (issues.size() + 1), fields);
                issues.add(issue);
            }
        }
        if (issue == null) {
            send(exchange, 400, new JSONObject().put("errorMessages", new JSONArray()).put("errors", errors));
        } else {
            send(exchange, 201, new JSONObject().put("id", String.valueOf(10000 + issues().indexOf(issue)))
                    .put("key", issue.key).put("self", "http://issues.tracker.example:8081" + ISSUE_PATH + issue.key));
        }
    }

    private static void attach(HttpExchange exchange, String key) throws IOException, JSONException {
        if (!"nocheck".equals(exchange.getRequestHeaders().getFirst("X-Atlassian-Token"))) {
            send(exchange, 403, "XSRF check failed");
            return;
        }
        Issue issue = null;
        synchronized (IssueTrackerServer.class) {
            for (Issue each : issues) {
                if (each.key.equals(key)) {
                    issue = each;
                }
            }
        }
        if (issue == null) {
            send(exchange, 404, new JSONObject().put("errorMessages", new JSONArray().put("Issue Does Not Exist")));
            return;
        }
        List<Attachment> files = parts(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONArray answer = new JSONArray();
        synchronized (IssueTrackerServer.class) {
            for (Attachment file : files) {
                issue.attachments.add(file);
                answer.put(new JSONObject().put("filename", file.fileName).put("mimeType", file.contentType)
                        .put("size", file.content.length));
            }
        }
        send(exchange, 200, answer.toString());
    }

    /** The "file" parts of a multipart/form-data body. */
    private static List<Attachment> parts(byte[] body, String contentType) {
        List<Attachment> files = new ArrayList<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return files;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start + 2, headersEnd - start - 2, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            if ("file".equals(name)) {
                String type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.add(new Attachment(headerParam(headers, "filename"), type,
                        Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
            }
            at = next;
        }
        return files;
    }

    private static String headerParam(String headers, String param) {
        String marker = " " + param + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + param + "=\"";
            i = headers.indexOf(marker);
        }
        return i < 0 ? null : headers.substring(i + marker.length(), headers.indexOf('"', i + marker.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean authorized(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ") || auth.length() <= 6) {
            send(exchange, 401, "{\"errorMessages\":[\"You are not authenticated.\"]}");
            return false;
        }
        return true;
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        send(exchange, code, body.toString());
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
