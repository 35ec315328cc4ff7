/*
 * Shows a KaraokeLineItem as a row inflated from a fixed layout. The generic overrides cast and
 * pass to createViewHolder and bindLine. bindLine sets nothing, so every such row looks exactly
 * like the layout.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeLineItem;
import com.yy.ourtimes.R;

import me.drakeet.multitype.ItemViewBinder;

public class LineViewBinder extends ItemViewBinder {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item must be a KaraokeLineItem and the holder must be this binder's ViewHolder, or
        // the casts throw ClassCastException.
        bindLine((ViewHolder) holder, (KaraokeLineItem) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.ls, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Its body is empty, so no item data reaches the row.
     */
    protected  void bindLine(@NonNull ViewHolder holder, @NonNull KaraokeLineItem item){

    }

    /**
     * Keeps only the inflated view; it holds no child references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
