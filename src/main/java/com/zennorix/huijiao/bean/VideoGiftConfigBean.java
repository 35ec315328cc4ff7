/*
 * Plain data holder with a getter and setter for each of two integer gift IDs, one for the anchor
 * and one for the guest, both zero until set.
 */
package com.zennorix.huijiao.bean;

public class VideoGiftConfigBean {

    private int anchorGiftID;
    private int guestGiftID;

    public int getAnchorGiftID() {
        return anchorGiftID;
    }

    public void setAnchorGiftID(int anchorGiftID) {
        this.anchorGiftID = anchorGiftID;
    }

    public int getGuestGiftID() {
        return guestGiftID;
    }

    public void setGuestGiftID(int guestGiftID) {
        this.guestGiftID = guestGiftID;
    }
}
