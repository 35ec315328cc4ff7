package com.zennorix.huijiao.hotline.videoroom.gift;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.utils.ImageLoader;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a gift pane: PAGE_SIZE gifts a page in a grid; tapping a gift chooses it (shown
 * chosen) and tells the listener.
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    public static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    public interface OnSelectedGiftChangedListener {
        void onSelectedGiftChanged(GiftModel.GiftItemData selectedGift);

        /** The pane has no page (no gifts). */
        void onCheckPackagePageNull();
    }

    private final Activity activity;
    private final int paneIndex;
    private final List<GiftModel.GiftItemData> gifts = new ArrayList<>();
    private final List<GiftGridAdapter> pages = new ArrayList<>();
    private GiftModel.GiftItemData selectedGift;
    private OnSelectedGiftChangedListener listener;

    public GiftViewPagerAdapter(Activity activity, ViewPager viewPager, int paneIndex) {
        this.activity = activity;
        this.paneIndex = paneIndex;
        viewPager.setAdapter(this);
    }

    public void setSelectedGiftChangedListener(OnSelectedGiftChangedListener listener) {
        this.listener = listener;
    }

    public void setData(List<GiftModel.GiftItemData> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        if (gifts.isEmpty() && listener != null) {
            listener.onCheckPackagePageNull();
        }
    }

    public void clearSelectedGift() {
        selectedGift = null;
        refreshPages();
    }

    /** Chooses the gift of the id, as a tap would, when the pane has it. */
    public void setSelectedGift(int giftId) {
        for (GiftModel.GiftItemData gift : gifts) {
            if (gift.getId() == giftId) {
                select(gift);
            }
        }
    }

    public GiftModel.GiftItemData getSelectedGift() {
        return selectedGift;
    }

    public int getPaneIndex() {
        return paneIndex;
    }

    @Override
    public int getCount() {
        return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        int from = position * PAGE_SIZE;
        GiftGridAdapter page = new GiftGridAdapter(gifts.subList(from, Math.min(gifts.size(), from + PAGE_SIZE)));
        grid.setAdapter(page);
        grid.setTag(page);
        pages.add(page);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages.remove(((View) object).getTag());
    }

    private void select(GiftModel.GiftItemData gift) {
        selectedGift = gift;
        refreshPages();
        if (listener != null) {
            listener.onSelectedGiftChanged(gift);
        }
    }

    private void refreshPages() {
        for (GiftGridAdapter page : pages) {
            page.notifyDataSetChanged();
        }
    }

    private class GiftGridAdapter extends RecyclerView.Adapter<GiftHolder> {
        private final List<GiftModel.GiftItemData> pageGifts;

        GiftGridAdapter(List<GiftModel.GiftItemData> pageGifts) {
            this.pageGifts = new ArrayList<>(pageGifts);
        }

        @Override
        public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_gift, parent, false));
        }

        @Override
        public void onBindViewHolder(GiftHolder holder, int position) {
            final GiftModel.GiftItemData gift = pageGifts.get(position);
            holder.name.setText(gift.getName());
            holder.price.setText(activity.getString(R.string.room_gift_price, gift.getPrice()));
            holder.arMark.setVisibility(gift.isArGift() ? View.VISIBLE : View.GONE);
            ImageLoader.loadImageWithUrl(gift.getIconUrl(), holder.icon, false);
            holder.itemView.setSelected(selectedGift != null && selectedGift.getId() == gift.getId());
            holder.itemView.setOnClickListener(v -> select(gift));
        }

        @Override
        public int getItemCount() {
            return pageGifts.size();
        }
    }

    private static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;
        final View arMark;

        GiftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.room_gift_icon);
            name = itemView.findViewById(R.id.room_gift_name);
            price = itemView.findViewById(R.id.room_gift_price);
            arMark = itemView.findViewById(R.id.room_gift_ar);
        }
    }
}
