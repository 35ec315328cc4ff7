/*
 * Downloads a URL into a temporary file in the app cache directory, then copies it to the
 * destination file. Requests go through one request queue that is created and started on the first
 * download. The optional callback gets true only when the copy succeeds. On both the error and
 * success paths the temporary file is deleted when it exists.
 */
package com.zennorix.huijiao.service;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.FileUtils2;
import com.zennorix.network.volley.RequestQueue;
import com.zennorix.network.volley.Response;
import com.zennorix.network.volley.VolleyError;
import com.zennorix.network.volley.FileDownloadRequest;
import com.zennorix.network.volley.toolbox.VolleyUtils;

import java.io.File;

/**
 *
 * 网络下载服务
 *
 */

public class DownLoadService {
    /** TAG */
    private static final String TAG = "DownloadService";

    /**
     * The queue is shared by every download and is created lazily by downloadFile.
     */
    public static RequestQueue fileQueue;

    /**
     * 获取缓存文件
     *
     * @param file 文件
     * @return 缓存文件，创建失败时为 null
     */
    protected static File getCacheFile(File file) {
        // The destination's name becomes the temp-file prefix. File.createTempFile throws for a
        // prefix shorter than three characters, and any failure here yields null.
        try {
            return File.createTempFile(file.getName(), null, BLHJApplication.app.getCacheDir());
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 下载文件
     *
     * @param file 存储文件
     * @param url 文件下载地址
     */
    public static void downloadFile(File file, String url) {
        downloadFile(file, url, null);
    }

    /**
     * 下载文件
     *
     * @param file 存储文件
     * @param url 文件下载地址
     * @param callback 结果回调
     */
    public static void downloadFile(final File file, final String url, final ResultCallback callback) {
        // cacheFile may be null, and it is still passed to the request as its target.
        final File cacheFile = getCacheFile(file);
        if (fileQueue == null) {
            fileQueue = VolleyUtils.newRequestQueueTr(BLHJApplication.app);
            fileQueue.start();
        }
        fileQueue.add(new FileDownloadRequest(url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cacheFile != null) {
                    cacheFile.delete();
                }
                onDownloadResult(callback, false);
            }
        }, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean key) {
                try {
                    // The destination is created if missing. If it cannot be created, the download
                    // counts as failed.
                    if (file.exists() || file.createNewFile()) {
                        LogUtil.i(TAG, "download " + url + " success");
                        // The copy's result is what the callback receives, so a failed copy after
                        // a good download still reports false.
                        boolean res = FileUtils2.fileChannelCopy(cacheFile, file);
                        onDownloadResult(callback, res);
                    } else {
                        LogUtil.e(TAG, "\"download \" + url + \" failed\" + file not exist");
                        onDownloadResult(callback, false);
                    }
                } catch (Throwable e) {
                    // A half-written destination is removed when the copy or creation throws.
                    file.delete();
                    onDownloadResult(callback, false);
                } finally {
                    // The finally block removes the temporary file on every success-path outcome.
                    if (cacheFile != null) {
                        cacheFile.delete();
                    }
                }
            }
        }, cacheFile));
    }

    /**
     * A null callback is allowed and simply ignored.
     */
    protected static void onDownloadResult(ResultCallback callback, Boolean res) {
        if (callback != null) {
            callback.onResult(res);
        }
    }

    public interface ResultCallback {
        void onResult(boolean ok);
    }
}
