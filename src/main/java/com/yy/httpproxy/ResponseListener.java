package com.yy.httpproxy;

/**
 * Receives the answer to one request: code 0 is success, data the answer's payload as JSON (null
 * when it has none).
 */
public interface ResponseListener {

    void onResponse(int code, String message, String data);
}
