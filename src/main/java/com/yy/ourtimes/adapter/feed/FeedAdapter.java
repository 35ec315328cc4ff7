package com.yy.ourtimes.adapter.feed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.entity.feed.DynamicItem;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.widget.BannerCarouselView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feed list: the banner carousel (when there are banners), the single banner (when there is
 * one), then the live shows; a tap on a show opens it.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAROUSEL = 0;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_LIVE = 2;

    private final Context context;
    private final LiveStatHelper.WatchLiveFrom from;
    private List<FeedItem> items = new ArrayList<>();
    private List<Banner> banners = new ArrayList<>();
    private Banner banner;
    private List<DynamicItem> dynamicData = new ArrayList<>();
    private BannerCarouselView carouselView;

    public FeedAdapter(Context context, LiveStatHelper.WatchLiveFrom from) {
        this.context = context;
        this.from = from;
    }

    public void setData(List<FeedItem> data) {
        items = data == null ? new ArrayList<FeedItem>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void appendData(List<FeedItem> data) {
        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<FeedItem> getItems() {
        return items;
    }

    /** The shows on the list now. */
    public List<FeedItem> getLiveShows() {
        return new ArrayList<>(items);
    }

    public void removeLiveShows(List<String> lids) {
        boolean removed = false;
        for (Iterator<FeedItem> iterator = items.iterator(); iterator.hasNext(); ) {
            if (lids.contains(iterator.next().lid)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    public void onLiveShowsStopped(List<String> lids) {
        removeLiveShows(lids);
    }

    public void setBanners(List<Banner> banners) {
        this.banners = new ArrayList<>(banners);
        notifyDataSetChanged();
    }

    public void clearBanners() {
        banners = new ArrayList<>();
        banner = null;
        notifyDataSetChanged();
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
        notifyDataSetChanged();
    }

    public void setDynamicData(List<DynamicItem> dynamicData) {
        this.dynamicData = dynamicData == null ? new ArrayList<DynamicItem>() : dynamicData;
        notifyDataSetChanged();
    }

    public void onFollowed(long uid) {
        notifyDataSetChanged();
    }

    public void onUnfollowed(long uid) {
        notifyDataSetChanged();
    }

    public void onHostPause() {
        if (carouselView != null) {
            carouselView.stopPlay();
        }
    }

    public void onHostResume() {
        if (carouselView != null) {
            carouselView.startPlay();
        }
    }

    private int carouselCount() {
        return banners.isEmpty() ? 0 : 1;
    }

    private int bannerCount() {
        return banner == null ? 0 : 1;
    }

    private int headerCount() {
        return carouselCount() + bannerCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < carouselCount()) {
            return TYPE_CAROUSEL;
        }
        return position < headerCount() ? TYPE_BANNER : TYPE_LIVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CAROUSEL) {
            carouselView = new BannerCarouselView(context);
            view = carouselView;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.item_feed_single_banner, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_feed_live, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CAROUSEL) {
            ((BannerCarouselView) holder.itemView).setBanners(banners);
        } else if (type == TYPE_BANNER) {
            final Banner single = banner;
            ImageLoader.load(single.getPicUrl(), (ImageView) holder.itemView.findViewById(R.id.iv_banner));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.start(context, single.getJumpUrl(), single.getTitle());
                }
            });
        } else {
            bindLive(holder.itemView, items.get(position - headerCount()));
        }
    }

    private void bindLive(View view, final FeedItem item) {
        ((TextView) view.findViewById(R.id.tv_nick)).setText(item.nick);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        view.findViewById(R.id.iv_hat).setVisibility(item.hasHat ? View.VISIBLE : View.GONE);
        ImageView cover = view.findViewById(R.id.iv_cover);
        if (context instanceof Activity) {
            ImageLoader.loadCover((Activity) context, item.headerUrl, cover);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchLiveActivity.startFromFeed(context, item, from);
            }
        });
    }
}
