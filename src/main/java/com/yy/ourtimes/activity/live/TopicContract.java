package com.yy.ourtimes.activity.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.TopicInfo;
import com.yy.ourtimes.entity.TopicSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic picker's parts: the view that takes the choice, the list of theme topics and the list
 * of search results (headed by the typed text itself, so any text can be picked as a topic).
 */
public class TopicContract {

    public interface TopicView {
        void onTopicSelect(String topic);

        void onTopicSelectCancel();
    }

    /**
     * The theme topics with their live counts.
     */
    public static class TopicListAdapter extends RecyclerView.Adapter<TopicHolder> {
        private final TopicView view;
        private final List<TopicInfo> topics = new ArrayList<TopicInfo>();

        public TopicListAdapter(TopicView view) {
            this.view = view;
        }

        public void setTopics(List<TopicInfo> data) {
            topics.clear();
            if (data != null) {
                topics.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TopicHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(TopicHolder holder, int position) {
            TopicInfo topic = topics.get(position);
            holder.bind(view, topic.getTitle(), topic.getLiveCount());
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    /**
     * The search results for a text: the text itself first, then the topics found.
     */
    public static class TopicSearchAdapter extends RecyclerView.Adapter<TopicHolder> {
        private final TopicView view;
        private String key = "";
        private final List<TopicSearchItem> items = new ArrayList<TopicSearchItem>();

        public TopicSearchAdapter(TopicView view) {
            this.view = view;
        }

        public void setSearchResult(String key, List<TopicSearchItem> data) {
            this.key = key == null ? "" : key;
            items.clear();
            if (data != null) {
                for (TopicSearchItem item : data) {
                    if (item != null && !this.key.equals(item.title)) {
                        items.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TopicHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(TopicHolder holder, int position) {
            if (position == 0) {
                holder.bind(view, key, -1);
            } else {
                TopicSearchItem item = items.get(position - 1);
                holder.bind(view, item.title, item.liveCount);
            }
        }

        @Override
        public int getItemCount() {
            return key.isEmpty() ? 0 : items.size() + 1;
        }
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView countView;

        TopicHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_topic_title);
            countView = itemView.findViewById(R.id.tv_topic_live_count);
        }

        static TopicHolder create(ViewGroup parent) {
            return new TopicHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_topic, parent, false));
        }

        /**
         * A live count below 0 is not shown.
         */
        void bind(final TopicView view, final String title, int liveCount) {
            titleView.setText(itemView.getContext().getString(R.string.live_topic_format, title));
            if (liveCount >= 0) {
                countView.setVisibility(View.VISIBLE);
                countView.setText(itemView.getContext().getString(R.string.live_topic_live_count, liveCount));
            } else {
                countView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.onTopicSelect(title);
                }
            });
        }
    }
}
