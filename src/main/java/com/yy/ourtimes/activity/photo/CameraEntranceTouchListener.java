package com.yy.ourtimes.activity.photo;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera cell at the head of the photo grid: lifting the finger on it opens the camera
 * (PhotoCameraActivity, which comes into the build with its own issue, so it is named by its
 * class name here).
 */
public class CameraEntranceTouchListener implements View.OnTouchListener {

    private final PhotoFragment fragment;

    public CameraEntranceTouchListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.getActivity() != null) {
            fragment.startActivity(new Intent().setClassName(fragment.getActivity(),
                    "com.yy.ourtimes.activity.photo.PhotoCameraActivity"));
        }
        return true;
    }
}
