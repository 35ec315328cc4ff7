/*
 * Stand-in for Tinker's PatchResult (Tinker is not served): the outcome of applying a patch, handed
 * to the result service.
 */
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {

    public boolean isSuccess;

    public String rawPatchFilePath;

    public long costTime;

    public Throwable e;

    /**
     * The patch file's MD5.
     */
    public String patchVersion;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", rawPatchFilePath=" + rawPatchFilePath
                + ", costTime=" + costTime + ", patchVersion=" + patchVersion + ", e=" + e + "}";
    }
}
