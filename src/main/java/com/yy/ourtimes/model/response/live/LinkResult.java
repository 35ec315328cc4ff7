package com.yy.ourtimes.model.response.live;

/**
 * /liveShow/link 的结果: whether the link carries video (false: voice only).
 */
public class LinkResult {
    public long linkUid;
    public boolean videoLink = true;
}
