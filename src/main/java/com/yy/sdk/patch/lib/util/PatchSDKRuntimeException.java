package com.yy.sdk.patch.lib.util;

public class PatchSDKRuntimeException extends RuntimeException {

    public PatchSDKRuntimeException(String message) {
        super(message);
    }
}
