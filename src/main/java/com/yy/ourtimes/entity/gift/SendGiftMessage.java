package com.yy.ourtimes.entity.gift;

import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.util.StringUtils2;

/**
 * 送礼的结果. result 1 is success, -10 not recharged yet (confirmUrl leads to the recharge), -8
 * over the limit; expand is the JSON the gift was sent with.
 */
public class SendGiftMessage {
    private int result;
    private String confirmUrl;
    private long uid;
    private long senderuid;
    private long recvUid;
    private int propsId;
    private int count;
    private long seq;
    private String expand;
    private transient BulletExpandData expandData;

    public void parseExpand() {
        if (expandData == null && !StringUtils2.isEmpty(expand)) {
            expandData = JsonUtils.fromJson(expand, BulletExpandData.class);
        }
    }

    public BulletExpandData getExpandData() { return expandData; }
    public int getResult() { return result; }
    public String getConfirmUrl() { return confirmUrl; }
    public long getUid() { return uid; }
    public long getSenderuid() { return senderuid; }
    public long getRecvUid() { return recvUid; }
    public int getPropsId() { return propsId; }
    public int getCount() { return count; }
    public long getSeq() { return seq; }
    public String getExpand() { return expand; }
}
