/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here: content of a Weibo message.
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
