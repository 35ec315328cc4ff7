package com.yy.ourtimes.widget.viewpager;

import com.yy.ourtimes.adapter.gift.GiftAdapter;
import com.yy.ourtimes.entity.gift.GiftInfo;

/**
 * A gift tapped on one page becomes the selected gift of every page (so only one gift shows as
 * picked), and is handed on to the pager's listener.
 */
public class GiftSelectionForwarder implements GiftAdapter.OnGiftClickListener {

    private final GiftPageAdapter pageAdapter;

    public GiftSelectionForwarder(GiftPageAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    @Override
    public void onGiftClick(GiftInfo giftInfo) {
        pageAdapter.selectGift(giftInfo.getBagCount(), giftInfo.getPropsId());
        if (pageAdapter.listener != null) {
            pageAdapter.listener.onGiftSelected(giftInfo);
        }
    }
}
