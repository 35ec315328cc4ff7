package com.zennorix.huijiao.service.event;

/**
 * A post kept on this device under a local id reached the server.
 */
public class OnDynamicResendSucEvent {
    private final long oldDynamicId;

    public OnDynamicResendSucEvent(long oldDynamicId) {
        this.oldDynamicId = oldDynamicId;
    }

    public long getOldDynamicId() {
        return oldDynamicId;
    }
}
