package com.zennorix.huijiao.utils;

import android.view.View;

/**
 * Where a popup window goes beside the view it belongs to.
 */
public class PopupPosUtil {

    /**
     * The window position (x, y) of a popup holding contentView: under the anchor, right-aligned
     * with it, or above it when there is no room below on the screen.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        int x = anchorLoc[0] + anchorView.getWidth() - windowWidth;
        boolean above = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        int y = above ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return new int[]{x, y};
    }
}
