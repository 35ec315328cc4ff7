package com.zennorix.network.volley;

/**
 * A request whose credentials could not be made or were refused.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
