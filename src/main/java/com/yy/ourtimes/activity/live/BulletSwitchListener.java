package com.yy.ourtimes.activity.live;

import com.yy.ourtimes.R;
import com.yy.ourtimes.widget.TextSlideButton;

/**
 * The bullet switch of the chat input: when on, what is typed goes out as a paid bullet (the
 * bullet gift, prop 210000) and the hint shows its price; when off it is plain chat.
 */
public class BulletSwitchListener implements TextSlideButton.OnButtonStateChangedListener {

    static final long BULLET_PROPS_ID = 210000L;

    private final WatchLiveActivity activity;

    public BulletSwitchListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonStateChanged(boolean isOn) {
        activity.bulletEnabled = isOn;
        if (isOn) {
            activity.bulletGift = activity.giftPayModel.getGift(BULLET_PROPS_ID);
            int price = activity.bulletGift == null ? 0 : activity.bulletGift.getMiBiPrice();
            activity.chatInput.setHint(activity.getString(R.string.live_bullet_hint, price));
        } else {
            activity.chatInput.setHint(R.string.live_chat_hint);
        }
    }
}
