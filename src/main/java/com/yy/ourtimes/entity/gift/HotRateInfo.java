package com.yy.ourtimes.entity.gift;

/**
 * 热度变化 (push u_live_hot_rate): a gift of uid raised the anchor's hot rate by incRate.
 */
public class HotRateInfo {
    private String lid;
    private long uid;
    private long incRate;
    private long totalRate;
    private long anchorTotalRate;

    public String getLid() { return lid; }
    public long getUid() { return uid; }
    public long getIncRate() { return incRate; }
    public long getTotalRate() { return totalRate; }
    public long getAnchorTotalRate() { return anchorTotalRate; }
}
