package com.zennorix.huijiao.utils.config;

/**
 * Where a user entered a room from, as reported to statistics.
 */
public class LiveSrcStat {
    public static final int BILIN_TAB = 1;
    public static final int VIDEO_LIST_ITEM = 2;
    public static final int VIDEO_RADOM = 3;
    public static final int RANDOM_CALL_RECOMMEND = 4;
    public static final int LIVE_PUSH = 5;
    public static final int BINLIN_SHARE = 6;
}
