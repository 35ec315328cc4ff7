/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which can't be had here: the types of requests and answers.
 */
package com.tencent.mm.sdk.modelbase;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

    private ConstantsAPI() {
    }
}
