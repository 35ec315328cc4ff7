/*
 * ListView adapter for topics that marks the one whose id matches the "DYNAMIC_TAG_ID" value in
 * ConfigPrefs with a distinct status icon. A row tap stores that topic's id as the new selection,
 * redraws the list and then calls the item listener, which must be set before any row is tapped.
 * setData and addData redraw the list, while clearData and resetData leave notifying to the
 * caller.
 */
package com.zennorix.huijiao.dynamic.tag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.FP;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表的适配器
 */
public class DynamicTagAdapter extends BaseAdapter {

    private Activity context;

    private List<RecommendTopicList.RecommendTopic> topics = new ArrayList<>();

    OnItemClickListener itemClickListener;


    public DynamicTagAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagViewHolder viewHolder;
        // Rows are recycled: a row is inflated and its views cached in a TagViewHolder tag only
        // when no convertView is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.kw, null);
            viewHolder = new TagViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.tv_dynamic_tag_name);
            viewHolder.countText = convertView.findViewById(R.id.tv_dynamic_tag_count);
            viewHolder.statusImage = convertView.findViewById(R.id.iv_dynamic_tag_status);
            viewHolder.layout = convertView.findViewById(R.id.ll_dynamic_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(topics.get(position).getDynamicTopicContent());
        // The topic id must be non-null because equals is called on it. The stored id is read
        // again for each row, so the icons follow the latest selection.
        if (topics.get(position).getDynamicTopicId().equals(ConfigPrefs.getInstance().getString("DYNAMIC_TAG_ID"))) {
            viewHolder.statusImage.setImageResource(R.drawable.a85);
        } else {
            viewHolder.statusImage.setImageResource(R.drawable.a84);
        }
        viewHolder.countText.setText(topics.get(position).getDynamicCount() + "条动态");
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is saved before the listener runs, so the stored id is already
                // updated when the host reacts.
                updateSelect(position);
                itemClickListener.onItemClick(position);
            }
        });


        return convertView;
    }

    public void updateSelect(int position) {
        ConfigPrefs.getInstance().putString("DYNAMIC_TAG_ID", topics.get(position).getDynamicTopicId());
        notifyDataSetChanged();
    }


    public void setData(List<RecommendTopicList.RecommendTopic> list) {
        // Keeps the caller's list object rather than copying it.
        topics = list;
        notifyDataSetChanged();
    }

    public void addData(List<RecommendTopicList.RecommendTopic> list) {
        // When empty, the incoming list is adopted through setData instead of being appended.
        if (FP.empty(topics)) {
            setData(list);
        } else {
            topics.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // No redraw here; the caller must call notifyDataSetChanged.
        topics.clear();
    }

    public void resetData(List<RecommendTopicList.RecommendTopic> list) {
        // Copies the elements into the adapter's own list; like clearData, it does not notify.
        topics.clear();
        topics.addAll(list);
    }

    class TagViewHolder {
        TextView nameText;
        TextView countText;
        ImageView statusImage;
        View layout;
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
