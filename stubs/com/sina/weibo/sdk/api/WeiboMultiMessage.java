/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which can't be had here: a message of text, picture and other content.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
