package com.yy.sdk.patch.loader;

/**
 * 补丁服务器请求结果的回调
 */
public interface ILoaderCallback {

    void onQueryPatchInfo(PatchInfo patchInfo);

    void onDownPatchFile(String file);

    void onQueryPatchInfoFail(int resp, String msg);

    void onDownPatchFileFail(int resp, String msg);

    /**
     * 服务器应答成功但没有补丁信息
     */
    void onSrvNoPatchInfo();
}
