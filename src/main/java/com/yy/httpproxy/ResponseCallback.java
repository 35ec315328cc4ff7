package com.yy.httpproxy;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A ResponseListener that reads the payload as the given type: onSuccess with the result for code
 * 0, onFailure with the code and message otherwise. A payload that does not read as the type is a
 * failure with code -1.
 */
public abstract class ResponseCallback<T> implements ResponseListener {

    public static final int CODE_PARSE_ERROR = -1;

    private static final Gson GSON = new Gson();

    private final Type type;

    public ResponseCallback(Type type) {
        this.type = type;
    }

    @Override
    public final void onResponse(int code, String message, String data) {
        if (code != 0) {
            onFailure(code, message);
            return;
        }
        T result;
        try {
            result = data == null ? null : GSON.<T>fromJson(data, type);
        } catch (JsonParseException e) {
            onFailure(CODE_PARSE_ERROR, e.getMessage());
            return;
        }
        onSuccess(result);
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, String message);
}
