package com.yy.ourtimes.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.yy.androidlib.util.logging.Logger;

/**
 * The camera hands over the taken picture (JPEG bytes): it becomes the photo of the camera screen.
 * A picture that can't be read is left out.
 */
public class CameraPictureCallback implements Camera.PictureCallback {

    private static final String TAG = "CameraPictureCallback";

    private final PhotoCameraActivity activity;

    public CameraPictureCallback(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Logger.warn(TAG, "no picture in the camera's answer");
            return;
        }
        activity.onPhotoTaken(bitmap);
    }
}
