package com.zennorix.huijiao.ui;

/**
 * Tells the main tabs whether the user's own tab has something new (its red dot).
 */
public class TabMeRedDotEvent {

    private final boolean hasNew;

    public TabMeRedDotEvent(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
