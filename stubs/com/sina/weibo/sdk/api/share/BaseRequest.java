/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here: a request handed to the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
