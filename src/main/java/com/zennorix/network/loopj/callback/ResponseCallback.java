package com.zennorix.network.loopj.callback;

/**
 * The answer of an HttpRequest: on success the body converted to the callback's type (text when no
 * type is given), on failure the error text. The boolean results tell whether the answer was
 * handled.
 */
public abstract class ResponseCallback<T> {

    private final Class<?> type;

    public ResponseCallback() {
        this.type = String.class;
    }

    public ResponseCallback(Class<? extends T> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public boolean success(Object result) {
        return onSuccess((T) result);
    }

    /**
     * @param errCode -1 when no answer came, otherwise the server's error code
     */
    public boolean fail(int errCode, String error) {
        return onFail(error);
    }

    /**
     * A business error of the server offered to the callback first; true when it handled it.
     */
    public boolean onServiceErr(int code, String msg) {
        return false;
    }

    protected abstract boolean onSuccess(T response);

    protected abstract boolean onFail(String error);
}
