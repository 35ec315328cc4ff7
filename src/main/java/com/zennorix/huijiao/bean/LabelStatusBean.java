package com.zennorix.huijiao.bean;

/**
 * Whether the user may still rate the other user of a call with labels: status 0 yes, 1 already
 * rated.
 */
public class LabelStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
