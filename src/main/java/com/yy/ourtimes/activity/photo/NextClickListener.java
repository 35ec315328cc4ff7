package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * The photo screen's next button: crops the photo and hands it on.
 */
public class NextClickListener implements View.OnClickListener {

    private final PhotoFragment fragment;

    public NextClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        fragment.clipAndFinish();
    }
}
