/*
 * Shows photo albums in a popup as wide as its parent and as tall as the screen. The constructor
 * inflates the layout, then hooks up touch, dismiss and item-click listeners, each of which is
 * handed this window. AlbumAdapter turns a map from album name to image paths into rows, each
 * showing the name and the first image as a cover. A caller can register an OnAlbumListener that
 * receives a chosen album's name and images, and the dismissal.
 */
package com.yy.ourtimes.widget.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.FileCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Album popup view.
 */

public class AlbumPopupWindow extends BasePopupWindow {
    private Context mContext;
    View mMenuView;
    ListView lvAlbum;
    OnAlbumListener onAlbumListener;

    /**
     * The steps must run in this order: initMenuView sets mMenuView and lvAlbum, and both
     * initListeners and setContentView read them.
     */
    public AlbumPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initMenuView(inflater);
        initListeners();
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.getScreenSize(mContext).y);
    }

    private void initMenuView(LayoutInflater inflater) {
        mMenuView = inflater.inflate(R.layout.popup_photo_album, null);
        mMenuView.setOnTouchListener(new MenuTouchListener(this));
        lvAlbum = mMenuView.findViewById(R.id.lv_album);
        FileCache.setupListView(mContext, lvAlbum);
    }

    /**
     * Both listeners get this window rather than the Activity, so they can reach onAlbumListener
     * and lvAlbum.
     */
    private void initListeners() {
        setOnDismissListener(new DismissListener(this));
        lvAlbum.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setOnAlbumListener(OnAlbumListener onAlbumListener) {
        this.onAlbumListener = onAlbumListener;
    }

    public interface OnAlbumListener {
        void onSelectAlbum(String name, List<String> images);
        void onDismiss();
    }

    /**
     * Row positions index albumNames, a copy of the map's keys made at construction. Keys added to
     * the map later never appear and row order never changes, but getView reads each album's image
     * list from the map every time it draws a row.
     */
    public static class AlbumAdapter extends BaseAdapter {
        private static class ViewHolder {
            public TextView title;
            public ImageView cover;
        }

        /**
         * This empty map is always replaced by the constructor argument; row order follows the
         * caller's map, so pass a LinkedHashMap to keep insertion order.
         */
        private Map<String, List<String>> albumMap = new LinkedHashMap<String, List<String>>();
        private List<String> albumNames = new ArrayList<String>();
        private Context context;

        public AlbumAdapter(Map<String, List<String>> albumMap, Context context) {
            this.albumMap = albumMap;
            this.albumNames = new ArrayList<String>(this.albumMap.keySet());
            this.context = context;
        }

        public Map<String, List<String>> getAlbumMap() {
            return albumMap;
        }

        @Override
        public int getCount() {
            return albumNames.size();
        }

        @Override
        public Object getItem(int position) {
            return albumNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids shift if albumNames is ever rebuilt.
            return position;
        }

        /**
         * Recycled rows keep their ViewHolder in the view tag, so findViewById runs only for new
         * rows. The context must be an Activity, because the cover load casts it to one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String name = (String) getItem(position);
            List<String> images = albumMap.get(name);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A recycled row still shows the previous album's cover, so the image is cleared
            // first. An album with no images, or one missing from the map, stays blank.
            viewHolder.cover.setImageBitmap(null);
            viewHolder.title.setText(name);

            if (images != null && !images.isEmpty()) {
                ImageLoader.displayLocalImage((Activity) context, images.get(0), viewHolder.cover);
            }
            return convertView;
        }
    }
}
