package com.yy.ourtimes.statistics;

import com.yy.hiidostatis.defs.obj.Property;

/**
 * Statistics of the shares of a live show.
 */
public class ShareStatistics {

    public static void statShare(String lid, int platformType) {
        Property property = new Property();
        property.putString("lid", lid);
        StatReporter.reportProperty("share_live", String.valueOf(platformType), property);
    }
}
