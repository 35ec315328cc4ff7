package com.zennorix.huijiao.call;

/**
 * The kinds of call screens: a random call (matched by the server) or a direct call (to a chosen
 * user).
 */
public class CallType {
    public static final int RANDOM_CALL = 1;
    public static final int DIRECT_CALL = 2;
}
