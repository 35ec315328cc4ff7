/*
 * Splits a gift list into fixed-size pages, each a RecyclerView grid with its own GiftAdapter. The
 * list is padded with unusable GiftInfo entries so the last page is full. All page views are built
 * up front in setGifts, and the pager only attaches and detaches those stored views. refreshPages
 * and selectGift send the same call to every page's adapter. Clicks on any page go through a
 * GiftSelectionForwarder that holds this adapter.
 */
package com.yy.ourtimes.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yy.ourtimes.adapter.decoration.GiftItemDecoration;
import com.yy.ourtimes.adapter.gift.GiftAdapter;
import com.yy.ourtimes.entity.gift.GiftInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftPageAdapter extends PagerAdapter {
    public static final String TAG = "GiftPageAdapter";

    private Context context;
    private List<RecyclerView> pageViews = new ArrayList<RecyclerView>();
    private List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    /**
     * Must be positive, because setGifts takes values modulo it.
     */
    private int itemsPerPage;
    private int spanCount;
    OnGiftSelectedListener listener;

    public GiftPageAdapter(Context context, int itemsPerPage, int spanCount) {
        this.context = context;
        this.itemsPerPage = itemsPerPage;
        this.spanCount = spanCount;
    }

    public void setGifts(List<GiftInfo> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        List<GiftInfo> pageGifts = new ArrayList<GiftInfo>();
        // Example: 10 gifts with 8 per page gives 10 % 8 = 2, so 6 placeholders are added, making
        // 16 items on two full pages; 16 gifts add none.
        int rewardNum = this.gifts.size() % itemsPerPage == 0 ? 0 : itemsPerPage - this.gifts.size() % itemsPerPage;
        for (int i = 0; i < rewardNum; i++) {
            GiftInfo g = new GiftInfo();
            g.setUsable(false);
            this.gifts.add(g);
        }
        for (int i = 0; i < this.gifts.size(); i++) {
            pageGifts.add(this.gifts.get(i));
            // A page closes on every itemsPerPage-th item or on the last item. An empty list
            // therefore builds no pages.
            if (i % itemsPerPage == itemsPerPage - 1 || i == this.gifts.size() - 1) {
                RecyclerView recyclerGift = new RecyclerView(context);
                recyclerGift.setOverScrollMode(View.OVER_SCROLL_NEVER);
                GridLayoutManager layoutmanager = new GridLayoutManager(context, spanCount);
                recyclerGift.setLayoutManager(layoutmanager);
                recyclerGift.addItemDecoration(new GiftItemDecoration(context));
                GiftAdapter adapter = new GiftAdapter(context, pageGifts);
                recyclerGift.setAdapter(adapter);
                // Each page gets its own forwarder, all pointing back to this adapter.
                adapter.setOnGiftClickListener(new GiftSelectionForwarder(this));
                pageViews.add(recyclerGift);
                pageGifts.clear();
            }
        }
    }

    public void refreshPages() {
        if (pageViews == null || pageViews.isEmpty()) {
            return;
        }
        for (RecyclerView recycler : pageViews) {
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The same position and id go to every page's adapter, and each adapter applies them to its
     * own items.
     */
    public void selectGift(int pos, long giftId) {
        if (pageViews == null || pageViews.isEmpty()) {
            return;
        }
        for (RecyclerView recycler : pageViews) {
            GiftAdapter adapter = (GiftAdapter) recycler.getAdapter();
            adapter.selectGift(pos, giftId);
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the RecyclerViews themselves, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the stored view for the position, which is the same instance instantiateItem
        // returned.
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Prebuilt pages are reattached rather than recreated, so their adapters and decorations
        // persist across swipes.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftInfo giftInfo);
    }
}
