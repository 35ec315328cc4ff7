/*
 * Sends patch queries, patch downloads and download reports to the server as asynchronous HTTP
 * jobs, and passes their outcomes to one loader callback. Each public entry point builds a
 * RequestJob with redirects off, 4000 ms connect and read timeouts and no cache, then hands it to
 * a lazily created PatchLoader. A query reply becomes a PatchResponse and leads to the no-patch,
 * patch-found or failure notification. A download reply is wrapped together with the target file
 * path. All requests share the app id, plugin id, debug flag and the mutable ComponentInfo.
 */
package com.yy.sdk.patch;

import android.text.TextUtils;

import com.yy.sdk.patch.loader.ILoaderCallback;
import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.loader.PatchLoader;
import com.yy.sdk.patch.loader.data.IDataFetcher;
import com.yy.sdk.patch.loader.request.DownPatchRequest;
import com.yy.sdk.patch.loader.request.DownloadReportRequest;
import com.yy.sdk.patch.loader.request.PatchRequest;
import com.yy.sdk.patch.loader.request.RequestJob;
import com.yy.sdk.patch.loader.response.DefaultHttpResponse;
import com.yy.sdk.patch.loader.response.DownPatchResponse;
import com.yy.sdk.patch.loader.response.PatchResponse;
import com.yy.sdk.patch.util.PatchLogger;
import com.yy.sdk.patch.util.ServerUtils;
import com.yy.sdk.patch.util.Singleton;

import java.io.InputStream;

class PatchServer {
    private static final String TAG = "patchsdk.PatchServer";

    /**
     * May be null. Each private notification method checks it, so with no callback the results are
     * only logged.
     */
    private ILoaderCallback callback;

    PatchServer(String appId, String pluginId, ComponentInfo info, ILoaderCallback callback, boolean isDebug) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.callback = callback;
        this.componentInfo = info;
        this.isDebug = isDebug;
    }

    /**
     * Takes isDebug before callback, the reverse of the constructor's order, and returns a new
     * server on each call.
     */
    public static PatchServer obtain(String appId,
                                     String pluginId,
                                     ComponentInfo info,
                                     boolean isDebug,
                                     ILoaderCallback callback) {
        return new PatchServer(appId, pluginId, info, callback, isDebug);
    }

    /**
     * Picks the entry for this server's plugin id out of the reply. If the reply has patches but
     * none for this plugin, the result is only logged and the callback is never told.
     */
    private void onQueryPatchInfo(PatchResponse response) {
        PatchInfo patchInfo = response.getPatchById(pluginId);
        if (patchInfo == null) {
            PatchLogger.info(TAG, "onQueryPatchInfo success but patch plugin id was not exist!");
        } else {
            PatchLogger.info(TAG, "onQueryPatchInfo:" + patchInfo.toString());
            if (callback != null) {
                callback.onQueryPatchInfo(patchInfo);
            }
        }
    }

    private void onDownPatchFile(DownPatchResponse response) {
        PatchLogger.info(TAG, "onDownPatchFile file patch: " + response.getDownFile());
        if (callback != null) {
            callback.onDownPatchFile(response.getDownFile());
        }
    }

    private void onQueryPatchInfoFail(int code, String msg) {
        PatchLogger.error(TAG, "onQueryPatchInfoFail result: %d,msg: %s", code, msg);
        if (callback != null) {
            callback.onQueryPatchInfoFail(code, msg);
        }
    }

    private void onDownPatchFileFail(int code, String msg) {
        PatchLogger.error(TAG, "onDownPatchFileFail result: %d,msg: %s", code, msg);
        if (callback != null) {
            callback.onDownPatchFileFail(code, msg);
        }
    }

    private void onSrvNoPatchInfo() {
        PatchLogger.info(TAG, "onSrvNoPatchInfo maybe the patch has rollback");
        if (callback != null) {
            callback.onSrvNoPatchInfo();
        }
    }

    /**
     * Does nothing and notifies nobody when the app id is empty or no ComponentInfo was given.
     * Otherwise the outcome arrives later through the loader's callback, not on return.
     */
    public void queryPatch() {
        if (!TextUtils.isEmpty(appId) && componentInfo != null) {
            RequestJob job = RequestJob.builder()
                    .allowRedirect(false)
                    .readTimeout(4000)
                    .connectTimeout(4000)
                    .useCache(false)
                    .request(new PatchRequest(appId, componentInfo, isDebug))
                    .callback(new IDataFetcher.IDataCallback<InputStream>() {

                        @Override
                        public void onDataReady(InputStream data) {
                            PatchResponse response = new PatchResponse(data);

                            // A successful HTTP reply with no patch entries counts as "no patch on
                            // the server", not as a failure, so the callback gets
                            // onSrvNoPatchInfo.
                            if (!response.hasPatchInfo()) {
                                PatchLogger.info(TAG, "fetch patch config success! but server " +
                                        "return empty patch info resp: " + response.toString());
                                onSrvNoPatchInfo();
                            } else {
                                onQueryPatchInfo(response);
                            }
                        }

                        @Override
                        public void onLoadFailed(int errType, Exception exception) {
                            // The loader's error type becomes the failure code, passed along with
                            // the exception's message.
                            onQueryPatchInfoFail(errType, exception.getMessage());
                        }
                    })
                    .build();

            loader.get().runAsync(job);
        }
    }

    /**
     * Writes the uid into the shared ComponentInfo before querying, so the uid stays set for any
     * later queryPatch call on this server. Without a ComponentInfo nothing is sent.
     */
    public void queryPatchByUid(long uid) {
        if (componentInfo != null) {
            componentInfo.uid = uid;
            queryPatch();
        }
    }

    /**
     * Skips the request silently when ServerUtils rejects the URL or the target path is null or
     * empty. The file parameter is final because the callback reads it after this method has
     * returned.
     */
    public void downPatchFile(String url, final String file) {
        if (!ServerUtils.illegalUrl(url) && file != null && !file.isEmpty()) {
            RequestJob job = RequestJob.builder()
                    .allowRedirect(false)
                    .readTimeout(4000)
                    .connectTimeout(4000)
                    .useCache(false)
                    .request(new DownPatchRequest(url))
                    .callback(new IDataFetcher.IDataCallback<InputStream>() {

                        @Override
                        public void onDataReady(InputStream data) {
                            // The response gets both the body stream and the target path. The path
                            // it reports through getDownFile is what the callback receives.
                            DownPatchResponse response = new DownPatchResponse(data, file);
                            onDownPatchFile(response);
                        }

                        @Override
                        public void onLoadFailed(int errType, Exception exception) {
                            onDownPatchFileFail(errType, exception.getMessage());
                        }
                    })
                    .build();

            loader.get().runAsync(job);
        }
    }

    /**
     * Sends the download duration for a patch without checking its arguments. On success it only
     * logs the server's reply, and a failure is dropped.
     */
    public void downloadReport(PatchInfo info, long downDuration) {
        RequestJob job = RequestJob.builder()
                .allowRedirect(false)
                .readTimeout(4000)
                .connectTimeout(4000)
                .useCache(false)
                .request(new DownloadReportRequest(appId, info, downDuration, isDebug))
                .callback(new IDataFetcher.IDataCallback<InputStream>() {

                    @Override
                    public void onDataReady(InputStream data) {
                        DefaultHttpResponse response = new DefaultHttpResponse();
                        response.read(data);
                        PatchLogger.info(TAG, response.toString());
                    }

                    @Override
                    public void onLoadFailed(int errType, Exception exception) {
                        // DO NOTHING
                    }
                })
                .build();

        loader.get().runAsync(job);
    }

    /**
     * Created on the first get of each PatchServer and reused by all three request kinds.
     */
    private Singleton<PatchLoader> loader = new Singleton<PatchLoader>() {
        @Override
        protected PatchLoader create() {
            return new PatchLoader();
        }
    };

    /**
     * Passed to every PatchRequest. queryPatchByUid changes its uid field in place.
     */
    private ComponentInfo componentInfo;

    private String pluginId;

    private String appId;

    private boolean isDebug;
}
