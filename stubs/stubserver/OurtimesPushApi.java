/*
 * Stand-in for the ourtimes push service (part of the ourtimes API server stand-in): the app's
 * ApiClient long-polls /push/poll with its push id, its uid and the topics it listens to; the other
 * handlers publish pushes to a topic (a live room's "u_live_data:<lid>"), to a push id or to a user.
 * A push is {"type", "data"} or, for gifts, {"pb": base64 of the protobuf MessageData}. A poll answers
 * at once with what waits, else after the first push or 20 seconds with none.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OurtimesPushApi {

    private static final long HOLD_MS = 20000;

    private static final class Client {
        long uid;
        final Set<String> topics = new LinkedHashSet<>();
        final List<JsonObject> waiting = new ArrayList<>();
    }

    private static final Object lock = new Object();
    private static final Map<String, Client> clients = new HashMap<>();

    private OurtimesPushApi() {
    }

    static void register() {
        OurtimesApiServer.handle("/push/poll", call -> {
            String pushId = call.body.get("pushId").getAsString();
            long deadline = System.currentTimeMillis() + HOLD_MS;
            synchronized (lock) {
                Client client = client(pushId);
                client.uid = call.body.has("uid") ? call.body.get("uid").getAsLong() : call.uid;
                JsonElement topics = call.body.get("topics");
                if (topics != null && topics.isJsonArray()) {
                    for (JsonElement topic : topics.getAsJsonArray()) {
                        client.topics.add(topic.getAsString());
                    }
                }
                while (client.waiting.isEmpty()) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    try {
                        lock.wait(left);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                JsonArray pushes = new JsonArray();
                for (JsonObject push : client.waiting) {
                    pushes.add(push);
                }
                client.waiting.clear();
                return pushes;
            }
        });
    }

    private static Client client(String pushId) {
        Client client = clients.get(pushId);
        if (client == null) {
            client = new Client();
            clients.put(pushId, client);
        }
        return client;
    }

    /** The client of pushId listens to topic from now on (as when it enters a live room). */
    public static void subscribe(String pushId, long uid, String topic) {
        if (pushId == null) {
            return;
        }
        synchronized (lock) {
            Client client = client(pushId);
            client.uid = uid;
            client.topics.add(topic);
        }
    }

    public static void unsubscribe(String pushId, String topic) {
        synchronized (lock) {
            Client client = clients.get(pushId);
            if (client != null) {
                client.topics.remove(topic);
            }
        }
    }

    public static void publish(String topic, String type, Object data) {
        JsonObject push = push(type, data);
        synchronized (lock) {
            for (Client client : clients.values()) {
                if (client.topics.contains(topic)) {
                    client.waiting.add(push);
                }
            }
            lock.notifyAll();
        }
    }

    /** A protobuf push (MessageData) to a topic. */
    public static void publishPb(String topic, byte[] message) {
        JsonObject push = new JsonObject();
        push.addProperty("pb", Base64.getEncoder().encodeToString(message));
        synchronized (lock) {
            for (Client client : clients.values()) {
                if (client.topics.contains(topic)) {
                    client.waiting.add(push);
                }
            }
            lock.notifyAll();
        }
    }

    public static void sendTo(String pushId, String type, Object data) {
        synchronized (lock) {
            client(pushId).waiting.add(push(type, data));
            lock.notifyAll();
        }
    }

    /** To every client the user polls from. */
    public static void sendToUser(long uid, String type, Object data) {
        JsonObject push = push(type, data);
        synchronized (lock) {
            for (Client client : clients.values()) {
                if (client.uid == uid) {
                    client.waiting.add(push);
                }
            }
            lock.notifyAll();
        }
    }

    /** The push ids that listen to topic. */
    public static List<String> listeners(String topic) {
        List<String> ids = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<String, Client> entry : clients.entrySet()) {
                if (entry.getValue().topics.contains(topic)) {
                    ids.add(entry.getKey());
                }
            }
        }
        return ids;
    }

    private static JsonObject push(String type, Object data) {
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("data", data instanceof String ? (String) data : OurtimesApiServer.GSON.toJson(data));
        return push;
    }

    /** Forgets every client (a test starts clean). */
    public static void reset() {
        synchronized (lock) {
            clients.clear();
            lock.notifyAll();
        }
    }
}
