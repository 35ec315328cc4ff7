package com.yy.ourtimes.activity.photo;

import com.yy.ourtimes.R;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.PhotoView;

/**
 * Tells the user where the photo shown was saved, or that it couldn't be.
 */
public class PhotoSavedListener implements PhotoView.OnPhotoSavedListener {

    private final PhotoViewerActivity activity;

    public PhotoSavedListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveFail() {
        ToastUtils.show(activity, R.string.photo_save_failed);
    }

    @Override
    public void onSaveSuccess(String path) {
        ToastUtils.show(activity, activity.getString(R.string.photo_saved, path));
    }
}
