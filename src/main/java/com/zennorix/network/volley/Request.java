package com.zennorix.network.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request of a RequestQueue: what to send, and how to parse and hand on the answer.
 * Higher priorities are sent first; equal ones in the order they were added.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private Object tag;
    private Priority priority = Priority.NORMAL;
    private int sequence;
    private volatile boolean canceled;
    private int timeoutMillis = 15000;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    /**
     * The address; for GET it carries the parameters as its query.
     */
    public String getUrl() {
        if (method != Method.GET) {
            return url;
        }
        try {
            String query = encodeParameters(getParams());
            if (query.isEmpty()) {
                return url;
            }
            return url + (url.contains("?") ? "&" : "?") + query;
        } catch (AuthFailureError e) {
            return url;
        }
    }

    public Object getTag() {
        return tag;
    }

    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Priority getPriority() {
        return priority;
    }

    public Request<T> setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTimeoutMs() {
        return timeoutMillis;
    }

    public void setTimeoutMs(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * The body of a POST: the parameters form-encoded.
     */
    public byte[] getBody() throws AuthFailureError {
        try {
            return encodeParameters(getParams()).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError(e.getMessage());
        }
    }

    private static String encodeParameters(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        if (priority != other.priority) {
            return other.priority.ordinal() - priority.ordinal();
        }
        return sequence - other.sequence;
    }
}
