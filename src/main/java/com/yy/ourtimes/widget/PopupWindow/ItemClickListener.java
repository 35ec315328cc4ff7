package com.yy.ourtimes.widget.PopupWindow;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * An album tapped in the album list: its listener gets the album's name and photos.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final AlbumPopupWindow popupWindow;

    public ItemClickListener(AlbumPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlbumPopupWindow.AlbumAdapter adapter = (AlbumPopupWindow.AlbumAdapter) parent.getAdapter();
        String name = (String) adapter.getItem(position);
        List<String> images = adapter.getAlbumMap().get(name);
        if (popupWindow.onAlbumListener != null) {
            popupWindow.onAlbumListener.onSelectAlbum(name, images);
        }
    }
}
