package com.yy.ourtimes.widget.giftlistview;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftShowInfo;
import com.yy.ourtimes.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's list of received gifts, newest first: who sent which gift how many times.
 */
public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftHolder> {

    private final FragmentActivity activity;
    private final List<GiftShowInfo> gifts = new ArrayList<GiftShowInfo>();

    public GiftListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<GiftShowInfo> data) {
        gifts.clear();
        if (data != null) {
            gifts.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(activity).inflate(R.layout.item_gift_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        GiftShowInfo info = gifts.get(position);
        ImageLoader.loadAvatar(activity, info.headerUrl, holder.portrait);
        holder.nickname.setText(info.nick);
        holder.giftName.setText(info.gift == null ? "" : info.gift.getName());
        holder.count.setText("x" + info.count);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView portrait;
        final TextView nickname;
        final TextView giftName;
        final TextView count;

        GiftHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.iv_portrait);
            nickname = itemView.findViewById(R.id.tv_nickname);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            count = itemView.findViewById(R.id.tv_gift_count);
        }
    }
}
