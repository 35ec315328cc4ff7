/*
 * Patch client API: set the uid, channel, listeners and debug flag, then query the server.
 */
package com.yy.sdk.api;

public interface IPatchClient {

    void setUid(long uid);

    void queryPatch();

    void queryPatchByUid(long lUid);

    void setChannel(String channel);

    void setFetchListener(IFetchListener listener);

    void setPatchCallback(IPatchCallback callback);

    void setDebug(boolean debug);
}
