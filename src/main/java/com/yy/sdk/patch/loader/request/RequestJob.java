/*
 * Executes one IHttpRequest over HttpURLConnection and reports the outcome to an IDataCallback.
 * run configures the connection from the job's timeouts and its redirect and cache flags, copies
 * the headers and writes a POST body. It then connects and reads the status. A 200 hands the
 * response stream to onDataReady, and any other code or any exception goes to onLoadFailed. Jobs
 * come either from the constructors or from Builder, which substitutes default timeouts for zero
 * values.
 */
package com.yy.sdk.patch.loader.request;

import com.yy.sdk.patch.loader.data.IDataFetcher;
import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;
import com.yy.sdk.patch.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * <p>request executor</p>
 */
public class RequestJob implements Runnable {

    private static final String TAG = "patchsdk.RequestJob";

    /**
     * Defaults are in milliseconds: 3000 for reading and 3500 for connecting.
     */
    private static final int DEFAULT_READ_TIME_OUT     = 3000;
    private static final int DEFAULT_CONNECT_TIME_OUT  = 3500;

    private int readTimeout = 0;
    private int connectTimeout = 0;
    private boolean allowRedirect = false;
    private boolean useCache = true;
    private IDataFetcher.IDataCallback<? super InputStream> callback;
    private IHttpRequest request;


    /**
     * create request executor
     *
     * @param callback       callback when result is completed.
     * @param request        request meta
     * @param readTimeout    read timeout in milliseconds
     * @param connectTimeout connect time out in milliseconds
     */
    public RequestJob(IDataFetcher.IDataCallback<? super InputStream> callback,
                      IHttpRequest request, int readTimeout, int connectTimeout) {
       // Redirects are off and caching is on unless the six-argument constructor says otherwise.
       this(callback, request, readTimeout, connectTimeout, false, true);
    }

    public RequestJob(IDataFetcher.IDataCallback<? super InputStream> callback,
                      IHttpRequest request) {

        this(callback, request, DEFAULT_READ_TIME_OUT, DEFAULT_CONNECT_TIME_OUT);
    }

    public RequestJob(IDataFetcher.IDataCallback<? super InputStream> callback,
                      IHttpRequest request, int readTimeout, int connectTimeout, boolean allowRedirect, boolean useCache) {
        this.callback = callback;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.useCache = useCache;
        this.allowRedirect = allowRedirect;
        this.request = request;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void run() {
        InputStream in = null;
        // Stays -1 when the failure happens before a status line is read, such as a connect error
        // or an unsupported method, so onLoadFailed can receive -1.
        int responseCode = -1;
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) request.getUrl().openConnection();
            con.setReadTimeout(readTimeout);
            con.setConnectTimeout(connectTimeout);
            con.setInstanceFollowRedirects(allowRedirect);
            con.setUseCaches(useCache);
            con.setRequestMethod(request.getMethod());
            // Headers must be applied before addBody, because getOutputStream inside it connects,
            // and setRequestProperty calls after that would throw.
            addHeaders(con, request);
            addBody(con, request);

            con.connect();

            responseCode = con.getResponseCode();
            PatchLogger.info(TAG, "response code: " + responseCode + " msg: " + con.getResponseMessage());
            in = con.getInputStream();
            if (callback != null) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The stream is closed in finally right after this returns, so the callback
                    // must read it fully before returning.
                    callback.onDataReady(in);
                } else {
                    callback.onLoadFailed(responseCode, new Exception("http service exception"));
                }
            }
        } catch (Exception e) {
            PatchLogger.error(TAG, "execute RequestJob error msg: " + Utils.getExceptionCauseString(e));
            if (callback != null) {
                callback.onLoadFailed(responseCode, e);
            }
        } finally {
            // closeQuietly runs even when in was never assigned, and disconnect releases the
            // connection after every outcome.
            FileUtils.closeQuietly(in);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private void addHeaders(HttpURLConnection connection, IHttpRequest request) {
        Headers headers = request.getHeader();
        if (headers != null) {
            Map<String, String> sources = headers.getHeaders();
            for (Map.Entry<String, String> entry : sources.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private void addBody(HttpURLConnection connection, IHttpRequest request) throws IOException {
        // Only GET and POST are accepted; any other method throws, and run turns that into
        // onLoadFailed with code -1.
        switch (request.getMethod()) {
            case "GET":
                break;
            case "POST":
                // setDoOutput must come before getOutputStream, otherwise the connection refuses
                // to open an output stream for the body.
                connection.setDoOutput(true);
                // The body string is encoded as UTF-8 bytes.
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                wr.write(request.getBody());
                wr.flush();
                wr.close();
                break;
            default:
                throw new IllegalArgumentException("Unsupported request method: " + request.getMethod());
        }
    }

    /**
     * Collects job options fluently. Fields left unset keep Java defaults, so a built job has
     * redirects and caching off unless they are requested.
     */
    public static class Builder {

        private int readTimeout;
        private int connectTimeout;
        private boolean allowRedirect;
        private boolean useCache;
        private IHttpRequest request;
        private IDataFetcher.IDataCallback<? super InputStream> callback;

        public RequestJob build() {
            // A null request is rejected here, whereas a null callback is allowed and means run
            // reports nothing.
            if (request == null) {
                throw new IllegalArgumentException("http request can not be null");
            }
            RequestJob job = new RequestJob(callback, request);
            // Zero stands for unset, so readTimeout(0) yields 3000 ms and a zero timeout cannot be
            // requested through the builder.
            job.readTimeout = (readTimeout == 0) ? DEFAULT_READ_TIME_OUT : readTimeout;
            job.connectTimeout = (connectTimeout == 0) ? DEFAULT_CONNECT_TIME_OUT : connectTimeout;
            job.allowRedirect = allowRedirect;
            job.useCache = useCache;
            return job;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder allowRedirect(boolean allowRedirect) {
            this.allowRedirect = allowRedirect;
            return this;
        }

        public Builder useCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder request(IHttpRequest request) {
            this.request = request;
            return this;
        }

        public Builder callback(IDataFetcher.IDataCallback<? super InputStream> callback) {
            this.callback = callback;
            return this;
        }


    }
}
