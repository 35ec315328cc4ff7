package com.zennorix.support.tabs;

import android.widget.ImageView;

/**
 * An item of a tab bar: it is selected or reverted to normal as its tab is chosen or left.
 */
public interface TabItem {
    void setSelected();

    void revert();

    ImageView getTabImageView();
}
