package com.yy.ourtimes.adapter.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: each gift's icon, name, price and the count left in the bag; the
 * selected gift is marked. Unusable entries (the page's padding) are blank and take no taps.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {

    public interface OnGiftClickListener {
        void onGiftClick(GiftInfo giftInfo);
    }

    private final Context context;
    private final List<GiftInfo> gifts;
    private OnGiftClickListener listener;
    private long selectedId = -1;

    public GiftAdapter(Context context, List<GiftInfo> gifts) {
        this.context = context;
        this.gifts = new ArrayList<GiftInfo>(gifts);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the gift with this id as selected (any other gift of the page loses the mark) and
     * shows its bag count.
     */
    public void selectGift(int bagCount, long giftId) {
        selectedId = giftId;
        for (GiftInfo gift : gifts) {
            if (gift.getPropsId() == giftId) {
                gift.setBagCount(bagCount);
            }
        }
        notifyDataSetChanged();
    }

    public long getSelectedId() {
        return selectedId;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        final GiftInfo gift = gifts.get(position);
        if (!gift.isUsable()) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setSelected(false);
            holder.icon.setImageDrawable(null);
            holder.name.setText("");
            holder.price.setText("");
            holder.bagCount.setVisibility(View.GONE);
            return;
        }
        holder.name.setText(gift.getName());
        holder.price.setText(context.getString(R.string.gift_price_format, gift.getMiBiPrice()));
        if (gift.getBagCount() > 0) {
            holder.bagCount.setVisibility(View.VISIBLE);
            holder.bagCount.setText(context.getString(R.string.gift_bag_count_format, gift.getBagCount()));
        } else {
            holder.bagCount.setVisibility(View.GONE);
        }
        holder.itemView.setSelected(gift.getPropsId() == selectedId);
        String icon = gift.getDesc() == null ? null : gift.getDesc().getStaticIcon();
        if (icon != null && new File(FileCache.getFilePath(icon)).exists()) {
            ImageLoader.loadLocalImage(FileCache.getFilePath(icon), holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.default_gift);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiftClick(gift);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;
        final TextView bagCount;

        GiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_icon);
            name = itemView.findViewById(R.id.tv_gift_name);
            price = itemView.findViewById(R.id.tv_gift_price);
            bagCount = itemView.findViewById(R.id.tv_gift_bag_count);
        }
    }
}
