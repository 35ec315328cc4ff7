package com.yy.ourtimes.activity.photo;

import android.view.MotionEvent;
import android.view.View;

/**
 * The camera cell at the head of the photo grid: lifting the finger on it opens the camera for a
 * portrait (cropped to the circle), whose photo comes back to the picking screen as its result.
 */
public class CameraEntranceTouchListener implements View.OnTouchListener {

    /** The request the picking screen (SelectProfileActivity) passes a taken photo on for. */
    private static final int REQUEST_CAMERA = 3;

    private final PhotoFragment fragment;

    public CameraEntranceTouchListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && fragment.getActivity() != null) {
            PhotoCameraActivity.start(fragment.getActivity(), false, true, REQUEST_CAMERA);
        }
        return true;
    }
}
