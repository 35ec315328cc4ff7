package com.yy.ourtimes.adapter.discovery;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.feed.FeedTopicActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.TopicInfo;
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
 * The discovery tab: the banner carousel, the topics (a tap opens the topic's feed), then the live
 * shows two by two (a tap opens the show).
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAROUSEL = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_LIVE = 2;

    private final Activity activity;
    private List<Banner> banners = new ArrayList<>();
    private List<TopicInfo> topics = new ArrayList<>();
    private List<FeedItem> feedItems = new ArrayList<>();
    private List<DynamicItem> dynamicData = new ArrayList<>();
    private TopicInfo themeTopic;
    private BannerCarouselView carouselView;

    public DiscoveryAdapter(Activity activity, final SpanLayoutManager layoutManager) {
        this.activity = activity;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_LIVE ? 1 : layoutManager.getSpanCount();
            }
        });
    }

    public void setBanners(List<Banner> banners) {
        this.banners = new ArrayList<>(banners);
        notifyDataSetChanged();
    }

    public void clearBanners() {
        banners = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics == null ? new ArrayList<TopicInfo>() : topics;
        notifyDataSetChanged();
    }

    public void setThemeTopic(TopicInfo themeTopic) {
        this.themeTopic = themeTopic;
    }

    public void setFeedItems(List<FeedItem> items) {
        feedItems = items == null ? new ArrayList<FeedItem>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public List<FeedItem> getFeedItems() {
        return feedItems;
    }

    public List<FeedItem> getLiveItems() {
        return feedItems;
    }

    /** How many things the tab shows (banners, topics and shows). */
    public int getDataCount() {
        return banners.size() + topics.size() + feedItems.size();
    }

    public void removeLiveShows(List<String> lids) {
        boolean removed = false;
        for (Iterator<FeedItem> iterator = feedItems.iterator(); iterator.hasNext(); ) {
            if (lids.contains(iterator.next().lid)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            notifyDataSetChanged();
        }
    }

    public void setDynamicData(List<DynamicItem> dynamicData) {
        this.dynamicData = dynamicData == null ? new ArrayList<DynamicItem>() : dynamicData;
        notifyDataSetChanged();
    }

    public void markFollowed(long uid) {
        notifyDataSetChanged();
    }

    public void markUnfollowed(long uid) {
        notifyDataSetChanged();
    }

    public void onFragmentResume() {
        if (carouselView != null) {
            carouselView.startPlay();
        }
    }

    public void onFragmentPause() {
        if (carouselView != null) {
            carouselView.stopPlay();
        }
    }

    private int carouselCount() {
        return banners.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return carouselCount() + topics.size() + feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < carouselCount()) {
            return TYPE_CAROUSEL;
        }
        return position < carouselCount() + topics.size() ? TYPE_TOPIC : TYPE_LIVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CAROUSEL) {
            carouselView = new BannerCarouselView(activity);
            view = carouselView;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_TOPIC) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_discovery_topic, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_discovery_live, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CAROUSEL) {
            ((BannerCarouselView) holder.itemView).setBanners(banners);
        } else if (type == TYPE_TOPIC) {
            final TopicInfo topic = topics.get(position - carouselCount());
            ((TextView) holder.itemView.findViewById(R.id.tv_topic)).setText(
                    activity.getString(R.string.topic_format, topic.getTitle()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedTopicActivity.start(activity, topic.getTitle());
                }
            });
        } else {
            final FeedItem item = feedItems.get(position - carouselCount() - topics.size());
            ((TextView) holder.itemView.findViewById(R.id.tv_nick)).setText(item.nick);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
            holder.itemView.findViewById(R.id.iv_hat).setVisibility(item.hasHat || item.hasEmptyHat
                    ? View.VISIBLE : View.GONE);
            ImageLoader.loadCover(activity, item.headerUrl, (ImageView) holder.itemView.findViewById(R.id.iv_cover));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WatchLiveActivity.startFromFeed(activity, item, LiveStatHelper.WatchLiveFrom.HOME_HOT);
                }
            });
        }
    }
}
