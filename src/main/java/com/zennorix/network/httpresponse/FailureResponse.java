package com.zennorix.network.httpresponse;

/**
 * A failed answer of the first format; systemNotice is a message for the user that the server adds
 * to some failures.
 */
public class FailureResponse extends Response {
    private String systemNotice;

    public String getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(String systemNotice) {
        this.systemNotice = systemNotice;
    }
}
