/*
 * Stand-in for Tinker's PatchListener (Tinker is not served): receives a patch file to apply.
 */
package com.tencent.tinker.lib.listener;

public interface PatchListener {

    int onPatchReceive(String path);
}
