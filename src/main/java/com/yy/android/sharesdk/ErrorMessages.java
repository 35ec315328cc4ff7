package com.yy.android.sharesdk;

import android.util.SparseArray;

/**
 * The SDK's error codes and their built-in texts.
 */
public class ErrorMessages {

    public static final int TOKEN_EXPIRED = 9;
    public static final int SHARE_FAILED = 10;
    public static final int TEXT_EMPTY = 11;
    public static final int TEXT_TOO_LONG = 12;
    public static final int APP_NOT_INSTALLED = 13;
    public static final int NO_LINK_OR_IMAGE = 14;
    public static final int USER_INFO_FAILED = 19;
    public static final int NOT_BOUND = 21;
    public static final int LOGOUT_FAILED = 22;
    public static final int AUTH_FAILED = 23;
    public static final int CONTENT_EMPTY = 24;
    public static final int CANCELLED = 25;
    public static final int NO_NETWORK = 27;
    public static final int APP_CONFIG_ERROR = 28;

    private static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        MESSAGES.put(TOKEN_EXPIRED, "授权已过期，请重新授权");
        MESSAGES.put(SHARE_FAILED, "分享失败");
        MESSAGES.put(TEXT_EMPTY, "分享的文字不能为空");
        MESSAGES.put(TEXT_TOO_LONG, "分享的文字超过了字数限制");
        MESSAGES.put(APP_NOT_INSTALLED, "没有安装客户端");
        MESSAGES.put(NO_LINK_OR_IMAGE, "分享需要链接或图片");
        MESSAGES.put(USER_INFO_FAILED, "获取用户信息失败");
        MESSAGES.put(NOT_BOUND, "尚未授权");
        MESSAGES.put(LOGOUT_FAILED, "注销失败");
        MESSAGES.put(AUTH_FAILED, "授权失败");
        MESSAGES.put(CONTENT_EMPTY, "分享内容为空");
        MESSAGES.put(CANCELLED, "已取消");
        MESSAGES.put(NO_NETWORK, "网络不可用，请检查网络");
        MESSAGES.put(APP_CONFIG_ERROR, "平台配置错误");
    }

    public static String getErrorMsg(int errCode) {
        String msg = MESSAGES.get(errCode);
        return msg == null ? "未知错误(" + errCode + ")" : msg;
    }
}
