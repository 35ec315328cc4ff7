/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which can't be had here: a text.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
