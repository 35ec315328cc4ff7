package com.zennorix.huijiao.dynamic.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * The grid of the device's pictures to choose from: a picture shows ticked while chosen.
 */
public class GalleryAdapter extends BaseAdapter {

    /** Where the pictures shown come from. */
    public interface GalleryAdapterInterface {
        List<Photo> getGalleryData();
    }

    /** Which pictures are chosen. */
    public interface SelectionInterface {
        boolean isSelected(Photo photo);
    }

    private final LayoutInflater inflater;
    private final GalleryAdapterInterface data;
    private final SelectionInterface selection;

    public GalleryAdapter(Context context, GalleryAdapterInterface data, SelectionInterface selection) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return data.getGalleryData() == null ? 0 : data.getGalleryData().size();
    }

    @Override
    public Photo getItem(int position) {
        return data.getGalleryData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.hj_dynamic_gallery_item, parent, false);
        Photo photo = getItem(position);
        ImageLoader.getInstance().load(photo.getPath()).into((ImageView) view.findViewById(R.id.iv_gallery_photo));
        view.findViewById(R.id.iv_gallery_check).setSelected(selection.isSelected(photo));
        return view;
    }
}
