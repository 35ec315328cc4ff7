package com.yy.ourtimes.activity.photo;

import android.view.View;

/**
 * A tap on the photo screen's title opens the album list below the toolbar.
 */
public class AlbumTitleClickListener implements View.OnClickListener {

    private final PhotoFragment fragment;
    private final View toolbar;

    public AlbumTitleClickListener(PhotoFragment fragment, View toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        if (fragment.albumPopup.isShowing()) {
            fragment.albumPopup.dismiss();
        } else {
            fragment.centerIcon.setRotation(180);
            fragment.albumPopup.showAsDropDown(toolbar);
        }
    }
}
