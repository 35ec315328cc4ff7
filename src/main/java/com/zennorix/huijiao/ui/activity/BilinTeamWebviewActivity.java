package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.zennorix.huijiao.webview.ui.SingleWebPageActivity;

/**
 * The page of a notice of the app's team (extra "url"); a shareable notice comes with what is
 * shared of it (extra "shareContent") and its id (extra "noticeId").
 */
public class BilinTeamWebviewActivity extends SingleWebPageActivity {

    public static void skipTo(String url, Activity activity) {
        Intent intent = new Intent(activity, BilinTeamWebviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void skipTo(String url, Activity activity, String shareContent, long noticeId) {
        Intent intent = new Intent(activity, BilinTeamWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("noticeId", noticeId);
        activity.startActivity(intent);
    }
}
