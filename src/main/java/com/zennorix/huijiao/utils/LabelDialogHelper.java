package com.zennorix.huijiao.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * What a label dialog (rating the other user of a call) needs when another screen shows it: whether
 * one is wanted, for which user, how long the call lasted and the screen it came from.
 */
public class LabelDialogHelper {

    private static boolean needQueryLabelDialog;
    private static int queryLabelDialogUserId;
    private static long callTimeForLabel;
    private static WeakReference<Activity> queryLabelActivity = new WeakReference<>(null);

    public static void setIsNeedQueryLabelDialog(boolean need) {
        needQueryLabelDialog = need;
    }

    public static boolean isNeedQueryLabelDialog() {
        return needQueryLabelDialog;
    }

    public static void setQueryLabelDialogUserId(int userId) {
        queryLabelDialogUserId = userId;
    }

    public static int getQueryLabelDialogUserId() {
        return queryLabelDialogUserId;
    }

    public static void setCallTimeForLabel(long callTime) {
        callTimeForLabel = callTime;
    }

    public static long getCallTimeForLabel() {
        return callTimeForLabel;
    }

    public static void setQueryLabelActivityForCurrent(Activity activity) {
        queryLabelActivity = new WeakReference<>(activity);
    }

    public static Activity getQueryLabelActivity() {
        return queryLabelActivity.get();
    }
}
