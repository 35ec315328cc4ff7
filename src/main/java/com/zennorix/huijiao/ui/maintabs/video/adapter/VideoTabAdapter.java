/*
 * RecyclerView adapter for the video tab that shows VideoEntity rows through two item providers,
 * one for banners and one for videos, chosen by each row's viewType. Without a context it falls
 * back to the foreground Activity.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter;

import android.content.Context;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.ArrayList;

public class VideoTabAdapter extends MultipleItemRvAdapter {
    private Context context;
    private VideoProvider.OnItemClickListener itemClickListener;

    @Override
    protected int getViewType(Object item) {
        return getEntityViewType((VideoEntity) item);
    }

    public VideoTabAdapter(Context context, VideoProvider.OnItemClickListener itemClickListener) {
        super(new ArrayList<>());
        this.context = context;
        if (this.context == null) {
            // 上下文为空时使用前台Activity
            this.context = BLHJApplication.app.getForegroundActivity();
        }
        this.itemClickListener = itemClickListener;
        // Runs last, once the context and click listener that the video provider is built with are
        // assigned.
        finishInitialize();
    }

    protected int getEntityViewType(VideoEntity entity) {
        return entity.viewType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new BannerProvider());
        mProviderDelegate.registerProvider(new VideoProvider(context, itemClickListener));
    }
}
