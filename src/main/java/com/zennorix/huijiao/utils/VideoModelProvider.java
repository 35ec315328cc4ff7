package com.zennorix.huijiao.utils;

import android.content.Context;

import com.zennorix.huijiao.ui.maintabs.video.VideoTabModel;

/**
 * Makes the view models of the video screens.
 */
public class VideoModelProvider {

    public static VideoTabModel.Factory provideVideoTabModel(Context context) {
        return new VideoTabModel.Factory(context == null ? null : context.getApplicationContext());
    }
}
