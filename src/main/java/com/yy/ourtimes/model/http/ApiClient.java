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
import com.yy.ourtimes.R;

import java.io.IOException;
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
 * main thread. It also keeps the topics and listeners of the push channel.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    /**
     * Code handed to the listener when no answer arrives (no connection, timeout).
     */
    public static final int CODE_NETWORK_ERROR = -2;

    public static final String HEADER_UID = "uid";

    private static final int TIMEOUT_MS = 15000;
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
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
