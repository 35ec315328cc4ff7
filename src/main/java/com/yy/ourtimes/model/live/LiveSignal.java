package com.yy.ourtimes.model.live;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ycsignal.base.YYHandler;
import com.ycsignal.outlet.IProtoMgr;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.zalsaza.live.yyproto.ProtoEvent;

import java.nio.BufferUnderflowException;
import java.nio.charset.Charset;

/**
 * 直播信令: signs the user in to the signalling servers, with a signalling token from the API
 * server, and keeps the login answer (the client's address) that the media login needs.
 */
public class LiveSignal extends YYHandler {

    private static final String TAG = "LiveSignal";

    public interface Listener {
        void onSignalLoginSuccess();

        void onSignalLoginFailed(int code, String message);
    }

    private final ApiClient apiClient;
    private Listener listener;
    private boolean ready;
    private boolean connecting;
    private int attempt;
    private ProtoEvent.ProtoEvtLoginRes loginRes = new ProtoEvent.ProtoEvtLoginRes();

    public LiveSignal(ApiClient apiClient) {
        super(Looper.getMainLooper());
        this.apiClient = apiClient;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public ProtoEvent.ProtoEvtLoginRes getLoginRes() {
        return loginRes;
    }

    public void connect() {
        connectWithServers(new byte[0]);
    }

    public void connectWithServers(final byte[] servers) {
        if (connecting) {
            return;
        }
        connecting = true;
        final int current = ++attempt;
        final long uid = LoginManager.getInstance().getUid();
        JsonObject request = new JsonObject();
        request.addProperty("uid", uid);
        request.addProperty("tokenType", "SIGNAL");
        request.addProperty("ttl", 24 * 3600);
        Logger.info(TAG, "signal login: %d", uid);
        apiClient.post("/app/genToken", request, new ResponseCallback<String>(String.class) {
            @Override
            public void onSuccess(String token) {
                if (current != attempt) {
                    return;
                }
                IProtoMgr.instance().login(uid, token == null ? new byte[0] : token.getBytes(Charset.forName("UTF-8")), servers);
            }

            @Override
            public void onFailure(int code, String message) {
                connecting = false;
                Logger.warn(TAG, "signal token failed: %d %s", code, message);
                if (listener != null) {
                    listener.onSignalLoginFailed(code, message);
                }
            }
        });
    }

    /**
     * Forgets the login, so that the next media login signs in again.
     */
    public void reset() {
        ready = false;
        attempt++;
        connecting = false;
    }

    public void disconnect() {
        reset();
        IProtoMgr.instance().logout();
    }

    @MessageHandler(message = 1)
    public void onEvent(byte[] payload) {
        ProtoEvent.ProtoEvtLoginRes res = new ProtoEvent.ProtoEvtLoginRes();
        try {
            res.unmarshal(payload);
        } catch (BufferUnderflowException e) {
            return;
        }
        if (res.eventType != 1 || !connecting) {
            return;
        }
        connecting = false;
        ready = true;
        loginRes = res;
        Logger.info(TAG, "signal login success");
        if (listener != null) {
            listener.onSignalLoginSuccess();
        }
    }
}
