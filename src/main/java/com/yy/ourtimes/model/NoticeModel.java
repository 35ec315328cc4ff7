package com.yy.ourtimes.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.model.callback.UpdateApkCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新: whether the installed version must update, the URL of a newer apk, and its download
 * (with its progress for a forced update).
 */
public class NoticeModel extends BaseModel {

    private static final String TAG = "NoticeModel";

    static class ForceUpdate {
        boolean force;
    }

    static class ApkInfo {
        int versionCode;
        String url;
    }

    @InjectBean
    private ApiClient apiClient;

    @InjectBean
    private Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private UpdateApkCallback.ForceUpdateProgress progressListener;

    public void checkForceUpdate() {
        apiClient.post("/app/checkForceUpdate", versionRequest(), new ResponseCallback<ForceUpdate>(ForceUpdate.class) {
            @Override
            public void onSuccess(ForceUpdate result) {
                NotificationCenter.INSTANCE.getObserver(UpdateApkCallback.NeedForceUpdate.class)
                        .needForceUpdate(result != null && result.force);
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(UpdateApkCallback.NeedForceUpdate.class).queryNeedForceUpdateError();
            }
        });
    }

    /**
     * The newest apk when it is newer than the installed version; requestId goes back with its URL.
     */
    public void queryApkUrl(final int requestId) {
        apiClient.post("/app/latestApk", versionRequest(), new ResponseCallback<ApkInfo>(ApkInfo.class) {
            @Override
            public void onSuccess(ApkInfo result) {
                if (result != null && result.url != null && result.versionCode > AppUtils.getVersionCode(context)) {
                    apkUrl = result.url;
                    NotificationCenter.INSTANCE.getObserver(UpdateApkCallback.VersionUpdateCallback.class)
                            .onUpdateAPkUrl(result.url, requestId);
                } else {
                    NotificationCenter.INSTANCE.getObserver(UpdateApkCallback.VersionUpdateCallback.class).onUpdateNoNeed();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                NotificationCenter.INSTANCE.getObserver(UpdateApkCallback.VersionUpdateCallback.class).onUpdateError();
            }
        });
    }

    /**
     * The listener that follows the next download.
     */
    public void setForceUpdateProgress(UpdateApkCallback.ForceUpdateProgress listener) {
        progressListener = listener;
    }

    /**
     * Downloads the apk found by queryApkUrl into the cache, telling the progress in percent.
     */
    public void downloadApk() {
        final String url = apkUrl;
        final UpdateApkCallback.ForceUpdateProgress listener = progressListener;
        if (url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(context.getCacheDir(), "update.apk");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download answered " + response.code());
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress(listener, percent);
                            }
                        }
                    }
                    post(listener, true);
                } catch (IOException | IllegalArgumentException e) {
                    Logger.warn(TAG, "apk download failed: %s", e);
                    post(listener, false);
                }
            }
        }, "ApkDownload").start();
    }

    private void progress(final UpdateApkCallback.ForceUpdateProgress listener, final int percent) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.forceUpdate(percent);
                }
            });
        }
    }

    private void post(final UpdateApkCallback.ForceUpdateProgress listener, final boolean success) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        listener.forceUpdateEnd();
                    } else {
                        listener.forceUpdateError();
                    }
                }
            });
        }
    }

    private JsonObject versionRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("versionCode", AppUtils.getVersionCode(context));
        return request;
    }
}
