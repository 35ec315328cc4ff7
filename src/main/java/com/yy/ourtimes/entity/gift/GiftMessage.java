package com.yy.ourtimes.entity.gift;

import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.util.StringUtils2;

import java.io.Serializable;

/**
 * 收到的礼物 (push u_live_gift): who sent which prop how many times to whom; expand is a JSON text
 * read by parseExpand into getExpandData.
 */
public class GiftMessage implements Serializable {
    private long uid;
    private String nick;
    private String headerUrl;
    private String seq;
    private String lid;
    private long recvUid;
    private long usedTime;
    private int propId;
    private int propCount;
    private int income;
    private String expand;
    private transient BulletExpandData expandData;

    public GiftMessage() {
    }

    public GiftMessage(long uid, String headerUrl, String nick, String seq, int propId, boolean robot) {
        this.uid = uid;
        this.headerUrl = headerUrl;
        this.nick = nick;
        this.seq = seq;
        this.propId = propId;
        this.propCount = 1;
        this.expandData = new BulletExpandData();
        this.expandData.robot = robot;
    }

    /**
     * Reads expand once; an empty or unreadable expand leaves the expand data as it was.
     */
    public void parseExpand() {
        if (expandData == null && !StringUtils2.isEmpty(expand)) {
            expandData = JsonUtils.fromJson(expand, BulletExpandData.class);
        }
    }

    public BulletExpandData getExpandData() {
        return expandData;
    }

    public long getUid() { return uid; }
    public String getNick() { return nick; }
    public String getHeaderUrl() { return headerUrl; }
    public String getSeq() { return seq; }
    public String getLid() { return lid; }
    public void setLid(String lid) { this.lid = lid; }
    public long getRecvUid() { return recvUid; }
    public long getUsedTime() { return usedTime; }
    public int getPropId() { return propId; }
    public int getPropCount() { return propCount; }
    public int getIncome() { return income; }
    public String getExpand() { return expand; }
}
