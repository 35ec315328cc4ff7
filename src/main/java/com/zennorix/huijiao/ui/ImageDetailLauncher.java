package com.zennorix.huijiao.ui;

import android.content.Context;
import android.content.Intent;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.ui.activity.AudioSuperActivity;
import com.zennorix.huijiao.ui.activity.ToneQualityActivity;

/**
 * Opens the app's screens that several places lead to.
 */
public class ImageDetailLauncher {

    public static void toToneQualityActivity(Context context) {
        BaseActivity.skipTo(context, ToneQualityActivity.class, new Intent());
    }

    public static void toAudioSuperActivity(Context context) {
        BaseActivity.skipTo(context, AudioSuperActivity.class, new Intent());
    }
}
