package com.yy.ourtimes.activity.certification;

import android.view.View;

import com.yy.ourtimes.activity.photo.SelectProfileActivity;

/**
 * The camera image of the upload screen picks the certificate photo (uncropped); the path comes
 * back to the screen's onActivityResult under its pick request (0).
 */
public class CameraClickListener implements View.OnClickListener {

    private static final int REQUEST_PICK = 0;

    private final UploadCertificateActivity activity;

    public CameraClickListener(UploadCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectProfileActivity.startWithCrop(false, activity, REQUEST_PICK);
    }
}
