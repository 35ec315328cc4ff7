/*
 * Host hooks that fire when a verified patch is ready or has been rolled back.
 */
package com.yy.sdk.api;

public interface IPatchCallback {

    boolean onPatchUpgrade(String patchFile, String patchVer, String appVer);

    boolean onPatchRollback();
}
