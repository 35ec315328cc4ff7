package com.zennorix.network.volley.toolbox;

import com.zennorix.network.volley.NetworkResponse;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * A request whose answer is text, sent with form parameters and headers.
 */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public StringRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params == null ? Collections.<String, String>emptyMap() : params;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(new String(response.data, StandardCharsets.UTF_8));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
