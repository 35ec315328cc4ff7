package com.yy.ourtimes.entity;

/**
 * /liveShow/start 的结果.
 */
public class LiveStartResult {
    public String lid;
    public long startTime;
    public String shareText;
}
