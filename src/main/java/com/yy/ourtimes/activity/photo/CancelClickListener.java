package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * The photo screen's cancel button: leaves the cropping of a photo, or the screen when no photo is
 * being cropped.
 */
public class CancelClickListener implements View.OnClickListener {

    private final PhotoFragment fragment;

    public CancelClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.rightButton.getVisibility() == View.VISIBLE) {
            fragment.setViewHeight(fragment.cropView, 0);
            fragment.exitClipMode();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
