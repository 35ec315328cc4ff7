/*
 * RecyclerView adapter for the publish grid: one fixed-height cell per chosen photo, then an add
 * cell, with at most nine cells in total. The photo list lives behind PublishAdapterInterface,
 * which the host must set before the grid binds. Close and photo taps are forwarded to it by
 * position. The add cell requests the storage permission and then opens PhotoSelectActivity,
 * passing the number of photos already chosen.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.dynamic.util.DynamicUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;

public class PublishAdapter extends RecyclerView.Adapter {


    private BaseActivity activity;
    private LayoutInflater inflater;
    private int photoWidth;
    private int itemHeight;

    /**
     * 接口
     */
    private PublishAdapterInterface listener;

    /**
     * Every cell's height is forced to this value in the view holder constructors.
     */
    public PublishAdapter(BaseActivity context, int height) {
        this.activity = context;
        inflater = LayoutInflater.from(activity);
        itemHeight = height;
        photoWidth = DynamicUtil.getPhotoSmallWidth(context);
    }

    /**
     * Rejects null with IllegalArgumentException. Must be called before binding, because
     * getItemViewType and onBindViewHolder read the listener without a null check.
     */
    public void setAdapterInterface(PublishAdapterInterface listener) {
        this.listener = listener;
        if (this.listener == null) {
            throw new IllegalArgumentException("AdapterInterface can not be null");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a photo cell. Any other type, which getItemViewType returns as 2, is the add
        // cell.
        if (1 == viewType) {
            NormalViewHolder holder = new NormalViewHolder(inflater.inflate(R.layout.ku, parent, false));
            return holder;
        } else {
            AddViewHolder holder = new AddViewHolder(inflater.inflate(R.layout.kt, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // A null entry leaves the image unloaded, but the close and click handlers below are
            // still bound. The add cell needs no per-position binding because its click handler is
            // set in its constructor.
            if (listener.getPublishPhotoes().get(position) != null) {
                String path = listener.getPublishPhotoes().get(position).getPath();
                ImageLoader.getInstance().load(path).into(((NormalViewHolder) holder).photoView);
            }
            ((NormalViewHolder) holder).closeView.setOnClickListener(new PhotoCloseClickListener(position));

            // Listeners capture the position at bind time. After a close tap the whole list is
            // rebound, which gives every cell its new position.
            holder.itemView.setOnClickListener(new PhotoClickListener(position));
        }
    }

    @Override
    public int getItemCount() {

        // Cells are the photos plus one add cell, capped at nine. 0 photos give 1 cell, 4 give 5,
        // and 9 or more give 9, which leaves no add cell because every shown position is then
        // below the photo count. With no listener or list, only the add cell is counted.
        int count = 1;
        if (listener != null && listener.getPublishPhotoes() != null) {
            if (listener.getPublishPhotoes().size() >= 9) {
                count = 9;
            } else {
                count = listener.getPublishPhotoes().size() + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the photo list belong to the trailing add cell.
        if (position < listener.getPublishPhotoes().size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        View closeView;

        public NormalViewHolder(View v) {
            super(v);
            //根据设置的item高度调整item view的高度
            v.getLayoutParams().height = itemHeight;
            //刷新item
            v.invalidate();

            photoView = v.findViewById(R.id.item_image_view_photo);
            closeView = v.findViewById(R.id.item_close_rl);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(View v) {
            super(v);
            //根据设置的item高度调整item view的高度
            v.getLayoutParams().height = itemHeight;
            //刷新item
            v.invalidate();
            v.setOnClickListener(v1 -> {
                // Taps on the add cell are ignored once nine photos are chosen.
                if (listener.getPublishPhotoes().size() >= 9) {
                    return;
                }
                // On grant, the photo selector is opened for a result, with the current count
                // under "INTENT_KEY_SELETED_NUM". A denial does nothing, and a never-ask answer
                // shows the missing-permission dialog.
                PermissionHelper.showPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        Intent i = new Intent();
                        i.putExtra("INTENT_KEY_SELETED_NUM", listener.getPublishPhotoes().size());
                        PhotoSelectActivity.skipToForResult(activity, PhotoSelectActivity.class, 4094, i);
                    }

                    @Override
                    public void permissionDenied() {

                    }

                    @Override
                    public void permissionNeverAsked() {
                        PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
            });
        }
    }

    /**
     * Implemented by the host, which owns the photo list; the adapter only reads it and reports
     * taps by position.
     */
    public interface PublishAdapterInterface {
        ArrayList<Photo> getPublishPhotoes();

        void onClickPhotoClose(int position);

        void onClickPhoto(int position);
    }

    public class PhotoCloseClickListener implements View.OnClickListener {
        private int position;

        public PhotoCloseClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            LogUtil.i("PublishAdapter", "onClick, index:" + position);
            if (listener != null) {
                listener.onClickPhotoClose(position);
            }
            // Rebinds all cells after the host handles the close, so the count, the view types and
            // the positions captured by listeners match the new list.
            notifyDataSetChanged();
        }
    }

    public class PhotoClickListener implements View.OnClickListener {

        private int position;

        public PhotoClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClickPhoto(position);
            }

        }
    }
}
