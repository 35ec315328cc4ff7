package com.yy.ourtimes.widget.PopupWindow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yy.ourtimes.entity.gift.GiftBanner;

/**
 * The banner of the gift panel opens its link.
 */
public class BannerClickListener implements View.OnClickListener {

    private final GiftPopupWindow popup;
    private final GiftBanner banner;

    public BannerClickListener(GiftPopupWindow popup, GiftBanner banner) {
        this.popup = popup;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.jumpUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.mContext.startActivity(intent);
    }
}
