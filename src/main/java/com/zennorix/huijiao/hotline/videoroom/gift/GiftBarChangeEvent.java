package com.zennorix.huijiao.hotline.videoroom.gift;

/**
 * The gifts the room offers were loaded again; changed tells whether they differ.
 */
public class GiftBarChangeEvent {

    public final boolean changed;

    public GiftBarChangeEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean getChanged() {
        return changed;
    }
}
