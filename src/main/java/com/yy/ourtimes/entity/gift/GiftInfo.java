package com.yy.ourtimes.entity.gift;

import android.content.Context;

import com.yy.ourtimes.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物: its id, name and price in MiBi; desc names its art (a static icon, a frame sequence or a
 * webp animation). visible/usable come from the server's list, bagCount from the user's bag.
 */
public class GiftInfo implements Serializable {

    private int propsId;
    private String name;
    private int miBiPrice;
    private boolean visible = true;
    private boolean usable = true;
    private int bagCount;
    private GiftDesc desc;
    private transient boolean isDefault;

    public static class GiftDesc implements Serializable {
        private String staticIcon;
        private String webpUrl = "";
        private List<String> sequenceList = new ArrayList<String>();
        private double sequenceInterval;
        private double showTime;

        public String getStaticIcon() {
            return staticIcon;
        }

        public String getWebpUrl() {
            return webpUrl == null ? "" : webpUrl;
        }

        public List<String> getSequenceList() {
            return sequenceList == null ? new ArrayList<String>() : sequenceList;
        }

        public double getSequenceInterval() {
            return sequenceInterval;
        }

        public double getShowTime() {
            return showTime;
        }
    }

    /**
     * Shown for a gift id the local list does not know: the default name, no art.
     */
    public static GiftInfo getDefaultGift(Context context) {
        GiftInfo gift = new GiftInfo();
        gift.name = context.getString(R.string.gift_default_name);
        gift.desc = new GiftDesc();
        gift.isDefault = true;
        return gift;
    }

    public int getPropsId() {
        return propsId;
    }

    public String getName() {
        return name;
    }

    public int getMiBiPrice() {
        return miBiPrice;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public int getBagCount() {
        return bagCount;
    }

    public void setBagCount(int bagCount) {
        this.bagCount = bagCount;
    }

    public GiftDesc getDesc() {
        return desc;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
