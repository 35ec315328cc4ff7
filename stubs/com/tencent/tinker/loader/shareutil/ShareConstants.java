/*
 * Stand-in for Tinker's ShareConstants (Tinker is not served): the flags and result codes that the
 * Tinker stand-in uses.
 */
package com.tencent.tinker.loader.shareutil;

public final class ShareConstants {

    public static final int TINKER_DISABLE = 0x00;
    public static final int TINKER_ENABLE_ALL = 0x07;

    public static final int TYPE_PATCH_FILE = 1;

    public static final int ERROR_PATCH_OK = 0;
    public static final int ERROR_PATCH_DISABLE = -1;
    public static final int ERROR_PATCH_NOTEXIST = -2;
    public static final int ERROR_PATCH_RUNNING = -3;

    public static final int ERROR_PACKAGE_CHECK_OK = 0;
    public static final int ERROR_PACKAGE_CHECK_EMPTY = -1;

    public static final int ERROR_LOAD_OK = 0;
    public static final int ERROR_LOAD_DISABLE = -1;
    public static final int ERROR_LOAD_PATCH_INFO_NOT_EXIST = -3;
    public static final int ERROR_LOAD_PATCH_INFO_CORRUPTED = -4;
    public static final int ERROR_LOAD_PATCH_VERSION_FILE_NOT_EXIST = -6;

    private ShareConstants() {
    }
}
