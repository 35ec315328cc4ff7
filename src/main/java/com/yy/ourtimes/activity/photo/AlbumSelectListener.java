package com.yy.ourtimes.activity.photo;

import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.widget.PopupWindow.AlbumPopupWindow;

import java.util.List;

/**
 * An album picked in the album list: the photo grid shows its photos under its name.
 */
public class AlbumSelectListener implements AlbumPopupWindow.OnAlbumListener {

    private final PhotoFragment fragment;

    public AlbumSelectListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectAlbum(String name, List<String> images) {
        fragment.setPhotos(images);
        if (fragment.getView() != null) {
            ((TextView) fragment.getView().findViewById(R.id.tv_bar_center)).setText(name);
        }
        fragment.albumPopup.dismiss();
    }

    @Override
    public void onDismiss() {
        fragment.centerIcon.setRotation(0);
    }
}
