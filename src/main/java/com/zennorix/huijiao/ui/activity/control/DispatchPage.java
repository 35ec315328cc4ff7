package com.zennorix.huijiao.ui.activity.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.ui.activity.WebEntranceActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

/**
 * Opens the page a DispatchInfo or a link points to.
 */
public class DispatchPage {

    /**
     * A web page.
     */
    public static final int TARGET_WEB = 4;

    public static void turnPage(Activity activity, DispatchInfo info) {
        if (activity == null || info == null) {
            return;
        }
        if (info.targetType == TARGET_WEB) {
            turnActivityPage(activity, info.targetUrl);
        } else {
            LogUtil.i("DispatchPage", "no page for target type " + info.targetType);
        }
    }

    /**
     * Opens a web link in the app's web page screen.
     */
    public static void turnActivityPage(Activity activity, String url) {
        if (activity == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            LogUtil.i("DispatchPage", "can't open " + url);
            return;
        }
        Intent intent = new Intent(activity, WebEntranceActivity.class);
        intent.putExtra(WebEntranceActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    /**
     * Opens the master-and-apprentice page of a chat message.
     */
    public static void handlerMentoringWebDialog(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        SingleWebPageActivity.skipWithUrl(context, url, null);
    }
}
