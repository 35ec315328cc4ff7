package com.yy.ourtimes.model.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.httpproxy.ResponseListener;
import com.yy.ourtimes.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传头像: posts the picture file to the upload server of the ourtimes_upload_url setting; the
 * listener gets code 0 with the stored picture's name, its md5 (a JSON string), on the main
 * thread, or the server's error. The picture hosts serve it under that name.
 */
public class ProfileUploader {

    private static final String TAG = "ProfileUploader";

    /**
     * Code handed to the listener when the upload server refuses the file.
     */
    public static final int CODE_REFUSED = -1;

    @InjectBean
    private Context context;

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public void upload(String path, final ResponseListener listener) {
        File file = new File(path);
        HttpUrl url = HttpUrl.parse(context.getString(R.string.ourtimes_upload_url)).newBuilder()
                .addQueryParameter("type", "avatar")
                .addQueryParameter("name", file.getName())
                .addQueryParameter("userId", String.valueOf(LoginManager.getInstance().getUid()))
                .build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(TAG, "upload failed: %s", e);
                deliver(listener, ApiClient.CODE_NETWORK_ERROR, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                try {
                    JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
                    if ("success".equals(answer.get("result").getAsString())) {
                        deliver(listener, 0, "ok", gson.toJson(answer.get("md5").getAsString()));
                    } else {
                        deliver(listener, CODE_REFUSED, answer.has("errorMsg")
                                ? answer.get("errorMsg").getAsString() : answer.get("result").getAsString(), null);
                    }
                } catch (RuntimeException e) {
                    deliver(listener, ApiClient.CODE_NETWORK_ERROR, "bad answer: " + body, null);
                }
            }
        });
    }

    private void deliver(final ResponseListener listener, final int code, final String message, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(code, message, data);
            }
        });
    }
}
