package com.yy.ourtimes.dialog;

import com.yy.ourtimes.widget.PhotoView;

/**
 * A tap on the photo closes the photo dialog.
 */
public class PhotoViewerClickListener implements PhotoView.OnPhotoClickListener {

    private final PhotoViewerDialog dialog;

    public PhotoViewerClickListener(PhotoViewerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPhotoClick() {
        dialog.dismissAllowingStateLoss();
    }
}
