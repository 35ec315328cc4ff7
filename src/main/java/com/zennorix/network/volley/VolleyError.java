package com.zennorix.network.volley;

/**
 * A request that failed: no answer, or an answer with an error status (then networkResponse holds
 * it).
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + (response == null ? "?" : response.statusCode));
        networkResponse = response;
    }
}
