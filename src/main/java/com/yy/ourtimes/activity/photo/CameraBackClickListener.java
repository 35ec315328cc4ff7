package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * The camera screen's back arrow: leaves the camera, dropping the photo kept for it.
 */
public class CameraBackClickListener implements View.OnClickListener {

    private final PhotoCameraActivity activity;

    public CameraBackClickListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAndClearCache();
    }
}
