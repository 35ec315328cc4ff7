package com.zalsaza.live.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalsaza.live.YCConstant;

/**
 * Shows the camera picture of a CameraClient. Its surface is handed to the client, which draws
 * the filtered camera frames on it.
 */
public class YCVideoPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final CameraClient mClient;
    private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.ClipToBounds;

    public YCVideoPreview(Context context, CameraClient client) {
        super(context);
        mClient = client;
        getHolder().addCallback(this);
    }

    public void setScaleMode(YCConstant.ScaleMode mode) {
        mScaleMode = mode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mClient.onPreviewSurfaceAvailable(holder, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mClient.onPreviewSurfaceDestroyed();
    }
}
