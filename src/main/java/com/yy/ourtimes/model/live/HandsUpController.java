package com.yy.ourtimes.model.live;

import com.google.gson.JsonObject;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.http.ApiClient;

/**
 * 举手: tells the server that the user wants to link with the host; one request at a time.
 */
public class HandsUpController {

    private static final String TAG = "HandsUpController";

    public interface Listener {
        long getUid();

        String getLid();
    }

    private final ApiClient apiClient;
    private final Listener listener;
    private boolean sending;
    private boolean raised;
    private int generation;

    public HandsUpController(ApiClient apiClient, Listener listener) {
        this.apiClient = apiClient;
        this.listener = listener;
    }

    public void sendHandsUp() {
        if (sending) {
            return;
        }
        sending = true;
        final int sent = generation;
        JsonObject request = new JsonObject();
        request.addProperty("uid", listener.getUid());
        request.addProperty("lid", listener.getLid());
        apiClient.post("/liveShow/handsUp", request, new ResponseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object result) {
                if (sent != generation) {
                    return;
                }
                sending = false;
                raised = true;
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HandUpDown.class).onHandUpSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                if (sent != generation) {
                    return;
                }
                sending = false;
                Logger.warn(TAG, "hands up failed: %d %s", code, message);
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.HandUpDown.class).onHandUpFailure(code, message);
            }
        });
    }

    /**
     * Leaving the room: an answer still on its way is dropped.
     */
    public void reset() {
        generation++;
        sending = false;
        raised = false;
    }

    /**
     * Whether the server took this user's raised hand (and it was not lowered since).
     */
    public boolean isRaised() {
        return raised;
    }

    public void setRaised(boolean raised) {
        this.raised = raised;
    }
}
