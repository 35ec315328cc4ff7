package com.zennorix.huijiao.dynamic.util;

import android.content.Context;

/**
 * Sizes of the posts' pictures.
 */
public class DynamicUtil {

    /**
     * The width small pictures are loaded at: a third of the screen, as the grids show three a row.
     */
    public static int getPhotoSmallWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }
}
