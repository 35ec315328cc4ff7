package com.yy.ourtimes.entity;

/**
 * 打赏过的观众: uid with its rank in the live room.
 */
public class GuestEntry {
    public long uid;
    public int rank;
}
