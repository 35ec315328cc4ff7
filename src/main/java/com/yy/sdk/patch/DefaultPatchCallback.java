/*
 * No-op IPatchCallback that accepts neither upgrade nor rollback and returns false from both.
 */
package com.yy.sdk.patch;

import com.yy.sdk.api.IPatchCallback;

public class DefaultPatchCallback implements IPatchCallback {

    @Override
    public boolean onPatchUpgrade(String patchFile, String newVer, String oldVer) {
        return false;
    }

    @Override
    public boolean onPatchRollback() {
        return false;
    }
}
