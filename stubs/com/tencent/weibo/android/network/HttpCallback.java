/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: receives
 * a request's ModelResult.
 */
package com.tencent.weibo.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
