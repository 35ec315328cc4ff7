package com.duowan.qa.ybug.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.ui.album.AlbumFile;
import com.duowan.qa.ybug.ui.album.impl.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the images attached to a tag; tapping one tells the listener its position.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ImageHolder> {
    private final Context context;
    private final OnItemClickListener listener;
    private final int size;
    private List<AlbumFile> files = new ArrayList<>();

    public Adapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.size = context.getResources().getDimensionPixelSize(R.dimen.btg_attachment_size);
    }

    public void notifyDataSetChanged(List<AlbumFile> files) {
        this.files = files == null ? new ArrayList<AlbumFile>() : files;
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        holder.imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getPath(), options));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
