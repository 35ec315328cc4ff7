/*
 * Creates a PatchClient, which reads the local patch state at once; Builder holds no options.
 */
package com.yy.sdk.api;

import android.content.Context;

import com.yy.sdk.patch.PatchClient;

public class PatchSDK {

    public static IPatchClient initialize(Context context, String appId, String pluginId) {
        return new PatchClient(context, appId, pluginId);
    }

    public static class Builder {

    }
    public static Builder builder(){
        return new Builder();
    }
}
