package com.duowan.qa.ybug.action;

/**
 * Broadcast actions of the report screen: confirm sends the report, cancel asks whether to discard it.
 */
public class ActionNames {

    public static String getStringConfirm() {
        return "com.duowan.qa.ybug.action.CONFIRM";
    }

    public static String getStringCancel() {
        return "com.duowan.qa.ybug.action.CANCEL";
    }
}
