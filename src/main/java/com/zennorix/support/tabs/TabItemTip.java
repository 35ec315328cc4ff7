package com.zennorix.support.tabs;

/**
 * The tip a tab item shows: a red dot, or a count of new things.
 */
public interface TabItemTip {
    void hideTip();

    void showTip();

    void showTip(int count);

    boolean isShowRedDotTip();

    boolean isShowCountTip();
}
