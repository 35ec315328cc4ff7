package com.yy.ourtimes.entity.gift;

import java.util.List;

/**
 * 收礼记录的一页.
 */
public class ReceiveGiftListResult {
    public List<GiftMessage> giftList;
    public boolean hasMore;
    public String lastId;
}
