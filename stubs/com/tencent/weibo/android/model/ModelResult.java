/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: the
 * answer of a request.
 */
package com.tencent.weibo.android.model;

public class ModelResult {

    private final boolean success;
    private final boolean expires;
    private final Object obj;

    public ModelResult(boolean success, boolean expires, Object obj) {
        this.success = success;
        this.expires = expires;
        this.obj = obj;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isExpires() {
        return expires;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return String.valueOf(obj);
    }
}
