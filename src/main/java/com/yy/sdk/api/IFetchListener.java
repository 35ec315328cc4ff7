package com.yy.sdk.api;

import com.yy.sdk.patch.loader.PatchInfo;

/**
 * 补丁拉取结果回调<br>
 * status: 0 拉取成功，1 查询补丁信息失败，2 下载补丁文件失败
 */
public interface IFetchListener {

    void onLoadResult(int status, String ret, PatchInfo patch);
}
