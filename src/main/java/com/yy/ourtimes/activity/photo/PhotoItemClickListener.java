package com.yy.ourtimes.activity.photo;

import com.yy.ourtimes.adapter.PhotoAdapter;

/**
 * A photo tapped in the grid: shown in the crop area when the photo is to be cropped, else handed
 * on as it is.
 */
public class PhotoItemClickListener implements PhotoAdapter.OnItemClickListener {

    private final PhotoFragment fragment;

    public PhotoItemClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.needCrop) {
            fragment.showClip(position);
        } else {
            String path = (String) fragment.photoAdapter.getItem(position);
            if (path != null && fragment.listener != null) {
                fragment.listener.onGetPath(path);
            }
        }
    }
}
