package com.zennorix.huijiao.call.status;

/**
 * Where the call on screen is: 10000 no call (or it ended), 10500 hung up by this user; a direct
 * call's talk 20300; a random call's request page 40000, a match on screen 40301 and its talk
 * 40400.
 */
public class CallStatus {

    private static int status = 10000;

    public static int getStatus() {
        return status;
    }

    public static void setStatus(int status) {
        CallStatus.status = status;
    }
}
