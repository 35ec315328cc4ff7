package com.yy.ourtimes.entity;

/**
 * 关注的结果: type tells a plain follow (0) from a mutual one (1).
 */
public class FollowResult {
    public long uid;
    public int type;
}
