package com.zennorix.huijiao.ui.maintabs.video.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.ui.activity.WebEntranceActivity;
import com.zennorix.huijiao.ui.maintabs.video.bean.BannerListInfo;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.yy.ourtimes.R;

/**
 * Renders view type 1 of the video list: a banner group, its pictures side by side across both
 * columns. A picture with a target address opens that page.
 */
public class BannerProvider extends BaseItemProvider<VideoEntity, BaseViewHolder> {

    @Override
    public int viewType() {
        return VideoEntity.TYPE_BANNER;
    }

    @Override
    public int layout() {
        return R.layout.hj_video_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoEntity data, int position) {
        data.position = position;
        LinearLayout container = helper.getView(R.id.banner_container);
        container.removeAllViews();
        if (data.banner == null || data.banner.bannerList == null) {
            return;
        }
        for (final BannerListInfo info : data.banner.bannerList) {
            ImageView image = (ImageView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.hj_video_banner_item, container, false);
            ImageLoader.getInstance().load(info.bgurl).placeholder(R.drawable.a5p).into(image);
            image.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(info.targetUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra(WebEntranceActivity.EXTRA_URL, info.targetUrl);
                    BaseActivity.skipTo(v.getContext(), WebEntranceActivity.class, intent);
                }
            });
            container.addView(image);
        }
    }
}
