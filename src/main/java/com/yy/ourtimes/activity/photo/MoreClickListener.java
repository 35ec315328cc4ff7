package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * A tap on the space above the photo grid while a photo is being cropped closes the cropping.
 */
public class MoreClickListener implements View.OnClickListener {

    private final PhotoFragment fragment;

    public MoreClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setViewHeight(fragment.cropView, 0);
        fragment.exitClipMode();
    }
}
