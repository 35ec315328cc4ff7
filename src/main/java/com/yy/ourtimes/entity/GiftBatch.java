package com.yy.ourtimes.entity;

import com.yy.ourtimes.entity.gift.GiftMessage;

import java.util.List;

/**
 * 批量礼物消息: the gifts of one live room pushed together.
 */
public class GiftBatch {
    public String lid;
    public List<GiftMessage> giftList;
}
