package com.yy.ourtimes.entity.fan;

/**
 * 直播间的贡献榜粉丝: uid with its rank (1 is the top fan).
 */
public class FanEntry {
    public long uid;
    public int rank;
    public long value;
}
