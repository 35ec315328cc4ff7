package com.zennorix.network.volley;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads a URL into a file; the listener gets true once the body is written.
 */
public class FileDownloadRequest extends Request<Boolean> {

    private final Response.Listener<Boolean> listener;
    private final File file;

    public FileDownloadRequest(String url, Response.ErrorListener errorListener,
                               Response.Listener<Boolean> listener, File file) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.file = file;
        setTimeoutMs(60000);
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        if (file == null) {
            return Response.error(new VolleyError("no file to write to"));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
            return Response.success(Boolean.TRUE);
        } catch (Exception e) {
            return Response.error(new VolleyError(e.getMessage(), e));
        }
    }

    @Override
    protected void deliverResponse(Boolean response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
