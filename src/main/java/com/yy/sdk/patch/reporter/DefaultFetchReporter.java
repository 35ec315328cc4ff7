/*
 * Fetch-result listener that only writes each result, with its status code, message and patch, to
 * the info log.
 */
package com.yy.sdk.patch.reporter;

import com.yy.sdk.api.IFetchListener;
import com.yy.sdk.patch.loader.PatchInfo;
import com.yy.sdk.patch.util.PatchLogger;

/**
 * 默认的结果上报类<br>
 * 功能：记录上报信息到日志文件<br>
 * */
public class DefaultFetchReporter implements IFetchListener{

    private static final String TAG = "patchsdk." + "DefaultFetchReporter";

    @Override
    public void onLoadResult(int status, String ret, PatchInfo patch) {
        // Goes through the plain-message logger overload, so percent signs in the message are
        // printed as they are.
        PatchLogger.info(TAG, "fetch patch finish "+"result: " +status+",msg: "+ret+",patch info: "+ patch);
    }
}
