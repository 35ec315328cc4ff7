package com.yy.ourtimes.model.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseListener;
import com.yy.androidlib.di.DI;
import com.yy.ourtimes.R;
import com.yy.ourtimes.pb.message.Message;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Arrays;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 与服务器通信的客户端. Each request is a RequestInfo sent as a JSON POST, by default to the API server
 * of the ourtimes_api_url setting; the answer {"code", "message", "data"} reaches the listener on the
 * main thread. It also keeps the push channel: once a signal listener is added, a background thread
 * long-polls the API server's /push/poll with this client's push id and topics; each push
 * {"type", "data"} (or a protobuf MessageData in "pb", base64, as gift pushes come) reaches the signal
 * listeners on the main thread, and the connection listeners hear when the channel comes and goes.
 * Hosts named in the ourtimes_plain_http_hosts setting are spoken to over plain HTTP on the URL's
 * port (their stand-in servers speak no TLS).
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    /**
     * Code handed to the listener when no answer arrives (no connection, timeout).
     */
    public static final int CODE_NETWORK_ERROR = -2;

    public static final String HEADER_UID = "uid";

    private static final int TIMEOUT_MS = 15000;
    private static final int POLL_TIMEOUT_MS = 30000;
    private static final long POLL_RETRY_MS = 1000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public interface SignalListener {
        void onPushMessage(String type, String data);
    }

    @InjectBean
    private Context context;

    private final Gson gson = new Gson();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String pushId = UUID.randomUUID().toString();
    private final Set<String> subscribedTopics = new LinkedHashSet<String>();
    private final Set<String> registeredTopics = new LinkedHashSet<String>();
    private final List<SignalListener> signalListeners = new CopyOnWriteArrayList<SignalListener>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private Thread pushThread;

    public void post(String path, Object request, ResponseListener listener) {
        Uri server = Uri.parse(context.getString(R.string.ourtimes_api_url));
        post(server.getScheme(), server.getHost(), server.getPort(), path, null, request, listener, true);
    }

    public void request(String path, Object request, ResponseListener listener) {
        post(path, request, listener);
    }

    /**
     * Sends to any server; a signed request carries the signed-in user's uid (0 for none) in the "uid" header,
     * extraParams go into the query string.
     */
    public void post(String scheme, String host, int port, String path, Map<String, Object> extraParams,
                     Object request, ResponseListener listener, boolean signed) {
        RequestInfo info = new RequestInfo();
        if ("https".equals(scheme) && context != null
                && Arrays.asList(context.getResources().getStringArray(R.array.ourtimes_plain_http_hosts)).contains(host)) {
            scheme = "http";
        }
        info.setProtocol(scheme);
        info.setHost(host);
        info.setPort(port);
        info.setPath(path);
        if (extraParams != null) {
            Map<String, String> params = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            info.setParams(params);
        }
        info.setBody(gson.toJson(request).getBytes(UTF_8));
        info.setTimeout(TIMEOUT_MS);
        send(info, signed, listener);
    }

    private void send(final RequestInfo info, boolean signed, final ResponseListener listener) {
        HttpUrl.Builder url = HttpUrl.parse(info.getUrl()).newBuilder();
        if (info.getParams() != null) {
            for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).post(RequestBody.create(JSON, info.getBody()));
        if (signed) {
            request.header(HEADER_UID, String.valueOf(LoginManager.getInstance().getUid()));
        }
        Logger.info(TAG, "request %s", info.getUrl());
        httpClient.newBuilder().callTimeout(info.getTimeout(), TimeUnit.MILLISECONDS).build()
                .newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(TAG, "request %s failed: %s", info.getPath(), e);
                deliver(listener, CODE_NETWORK_ERROR, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliver(listener, response.code(), response.message(), null);
                    return;
                }
                try {
                    JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
                    JsonElement message = answer.get("message");
                    JsonElement data = answer.get("data");
                    deliver(listener, answer.get("code").getAsInt(),
                            message == null || message.isJsonNull() ? null : message.getAsString(),
                            data == null || data.isJsonNull() ? null : data.toString());
                } catch (RuntimeException e) {
                    deliver(listener, CODE_NETWORK_ERROR, "bad answer: " + body, null);
                }
            }
        });
    }

    private void deliver(final ResponseListener listener, final int code, final String message, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResponse(code, message, data);
                }
            }
        });
    }

    public String getPushId() {
        return pushId;
    }

    public synchronized void subscribe(String topic) {
        subscribedTopics.add(topic);
    }

    public synchronized void unsubscribe(String topic) {
        subscribedTopics.remove(topic);
        registeredTopics.remove(topic);
    }

    public synchronized void registerTopic(String topic) {
        registeredTopics.add(topic);
    }

    public void addSignalListener(SignalListener listener) {
        if (!signalListeners.contains(listener)) {
            signalListeners.add(listener);
        }
        startPush();
    }

    private synchronized void startPush() {
        if (pushThread != null) {
            return;
        }
        pushThread = new Thread(new Runnable() {
            @Override
            public void run() {
                pollPushes();
            }
        }, "ourtimes-push");
        pushThread.setDaemon(true);
        pushThread.start();
    }

    /**
     * Runs while this client is the app's (a new app start makes a new one).
     */
    private void pollPushes() {
        OkHttpClient poller = httpClient.newBuilder().readTimeout(POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS).build();
        boolean connected = false;
        while (DI.getBean(ApiClient.class) == this) {
            JsonObject request = new JsonObject();
            request.addProperty("pushId", pushId);
            request.addProperty("uid", LoginManager.getInstance().getUid());
            JsonArray topics = new JsonArray();
            synchronized (this) {
                for (String topic : subscribedTopics) {
                    topics.add(topic);
                }
                for (String topic : registeredTopics) {
                    topics.add(topic);
                }
            }
            request.add("topics", topics);
            String url = Uri.parse(context.getString(R.string.ourtimes_api_url)).buildUpon()
                    .path("/push/poll").build().toString();
            Request.Builder call = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, request.toString().getBytes(UTF_8)));
            try (Response response = poller.newCall(call.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
                if (answer.get("code").getAsInt() != 0) {
                    throw new IOException("push poll answered " + answer.get("code"));
                }
                if (!connected) {
                    connected = true;
                    notifyPushConnection(true);
                }
                JsonElement data = answer.get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement item : data.getAsJsonArray()) {
                        deliverPush(item.getAsJsonObject());
                    }
                }
            } catch (IOException | RuntimeException e) {
                if (connected) {
                    connected = false;
                    notifyPushConnection(false);
                }
                try {
                    Thread.sleep(POLL_RETRY_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void deliverPush(JsonObject item) {
        String type;
        String data;
        JsonElement pb = item.get("pb");
        if (pb != null && !pb.isJsonNull()) {
            try {
                Message.MessageData message = Message.MessageData.parseFrom(Base64.decode(pb.getAsString(), Base64.NO_WRAP));
                type = message.getBaseMsg().getDataType();
                data = pushData(message);
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                Logger.warn(TAG, "bad protobuf push: %s", e);
                return;
            }
        } else {
            type = item.get("type").getAsString();
            JsonElement value = item.get("data");
            data = value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        if (data == null) {
            return;
        }
        final String pushType = type;
        final String pushData = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A poll that answers after a new app start made a new client hands on nothing.
                if (DI.getBean(ApiClient.class) != ApiClient.this) {
                    return;
                }
                for (SignalListener listener : signalListeners) {
                    listener.onPushMessage(pushType, pushData);
                }
            }
        });
    }

    /**
     * The JSON the listeners read of a gift push: one gift, or a room's batch of gifts.
     */
    private static String pushData(Message.MessageData message) {
        switch (message.getUri()) {
            case GIFT_RECV_MESSAGE: {
                Message.GiftRecvMessage gift = message.getGiftRecvMsg();
                JsonObject json = gift(gift.getUid(), gift.getNick(), gift.getHeaderUrl(), gift.getSeq(),
                        gift.getRecvUid(), gift.getUsedTime(), gift.getPropId(), gift.getPropCount(),
                        gift.getIncome(), gift.getExpand());
                json.addProperty("lid", gift.getLid());
                return json.toString();
            }
            case BATCH_GIFT_RECV_MESSAGE: {
                Message.BatchGiftRecvMessage batch = message.getBatchGiftRecvMsg();
                JsonObject json = new JsonObject();
                json.addProperty("lid", batch.getLid());
                JsonArray gifts = new JsonArray();
                for (Message.BatchGiftRecvMessage.GiftItem gift : batch.getGiftList()) {
                    gifts.add(gift(gift.getUid(), gift.getNick(), gift.getHeaderUrl(), gift.getSeq(),
                            gift.getRecvUid(), gift.getUsedTime(), gift.getPropId(), gift.getPropCount(),
                            gift.getIncome(), gift.getExpand()));
                }
                json.add("giftList", gifts);
                return json.toString();
            }
            default:
                return null;
        }
    }

    private static JsonObject gift(long uid, String nick, String headerUrl, String seq, long recvUid, long usedTime,
                                   int propId, int propCount, int income, String expand) {
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("nick", nick);
        json.addProperty("headerUrl", headerUrl);
        json.addProperty("seq", seq);
        json.addProperty("recvUid", recvUid);
        json.addProperty("usedTime", usedTime);
        json.addProperty("propId", propId);
        json.addProperty("propCount", propCount);
        json.addProperty("income", income);
        json.addProperty("expand", expand);
        return json;
    }

    private void notifyPushConnection(final boolean connected) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener listener : connectionListeners) {
                    if (connected) {
                        listener.onPushConnect();
                    } else {
                        listener.onPushDisconnect();
                    }
                }
            }
        });
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
