package com.yy.ourtimes.entity.gift;

/**
 * 礼物列表的版本检查: a newer version means the gift list must be fetched again.
 */
public class CheckGiftResult {
    public int version;
    public boolean changed;
}
