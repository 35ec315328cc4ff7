package com.yy.ourtimes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.IntimacyInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.live.LiveState;

import java.util.ArrayList;
import java.util.List;

/**
 * The fans of a host ranked by intimacy: the host's own entry (type 1) first, then the fans with
 * their rank, portrait, nickname and intimacy value.
 */
public class IntimacyFansAdapter extends RecyclerView.Adapter<IntimacyFansAdapter.FanHolder> {

    private final Context context;
    private final LiveState liveState;
    private List<IntimacyInfo.FanEntry> data = new ArrayList<>();

    public IntimacyFansAdapter(Context context, LiveState liveState) {
        this.context = context;
        this.liveState = liveState;
    }

    public void setData(List<IntimacyInfo.FanEntry> fans) {
        data = fans == null ? new ArrayList<IntimacyInfo.FanEntry>() : new ArrayList<>(fans);
        notifyDataSetChanged();
    }

    public void addData(List<IntimacyInfo.FanEntry> fans) {
        if (fans != null) {
            data.addAll(fans);
            notifyDataSetChanged();
        }
    }

    public List<IntimacyInfo.FanEntry> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public FanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FanHolder(LayoutInflater.from(context).inflate(R.layout.item_intimacy_fan, parent, false));
    }

    @Override
    public void onBindViewHolder(FanHolder holder, int position) {
        IntimacyInfo.FanEntry fan = data.get(position);
        if (fan == null) {
            return;
        }
        boolean host = fan.getType() == 1;
        // the host's own entry has no rank; the fans after it count from 1
        holder.rankView.setText(host ? "" : String.valueOf(data.get(0) != null && data.get(0).getType() == 1
                ? position : position + 1));
        holder.nickView.setText(fan.getNick());
        holder.valueView.setText(String.valueOf(fan.getValue()));
        holder.verifiedView.setVisibility(fan.isVerified() ? View.VISIBLE : View.GONE);
        ImageLoader.loadAvatar(fan.getHeaderUrl(), holder.avatarView);
    }

    static class FanHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView avatarView;
        final TextView nickView;
        final TextView valueView;
        final ImageView verifiedView;

        FanHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nickView = itemView.findViewById(R.id.tv_nickname);
            valueView = itemView.findViewById(R.id.tv_value);
            verifiedView = itemView.findViewById(R.id.iv_verified);
        }
    }
}
