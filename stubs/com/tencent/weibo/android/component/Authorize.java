/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.android), which can't be had here: its web
 * authorisation page. There is no Tencent Weibo site, so the page closes at once.
 */
package com.tencent.weibo.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
