package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * Shows or hides the 3x3 grid over the preview.
 */
public class GridLineClickListener implements View.OnClickListener {

    private final PhotoCameraActivity activity;

    public GridLineClickListener(PhotoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View square = activity.squareView;
        square.setVisibility(square.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
