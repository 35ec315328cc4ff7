/*
 * A serializable request record with a random id, a label, a data payload, a ready flag and a
 * timestamp for checking expiry.
 */
package com.yy.httpproxy.requester;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

public class RequestInfo implements Serializable {
    private String label;
    private String requestId;
    private long timestamp;
    private byte[] data;
    private boolean ready;

    public RequestInfo() {
        // 130 random bits in base 32 give at most 26 characters, and fewer when there are leading
        // zeros.
        requestId = new BigInteger(130, new SecureRandom()).toString(32);
        ready = false;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void updateTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Strictly greater: updated at 1000, now 6000 and a limit of 5000 is not yet expired. A
     * timestamp that was never updated is 0, so it counts as expired almost at once.
     */
    public boolean isExpired(long expiredMills) {
        return System.currentTimeMillis() - timestamp > expiredMills;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
