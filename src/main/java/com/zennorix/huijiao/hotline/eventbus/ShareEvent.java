package com.zennorix.huijiao.hotline.eventbus;

/**
 * A share through a platform's app came back; success tells whether it went out.
 */
public class ShareEvent {

    public final boolean success;

    public ShareEvent(boolean success) {
        this.success = success;
    }
}
