/*
 * Holds one follow-feed notification about up to two users, an idol and a second "Do2" user, each
 * with a nick, header URL, uid and verified flag, plus fid and lid strings and whether the viewer
 * already follows. The fields inherited from BaseNoticeInfo (id, dataType, msg, msgClientId,
 * msgTime) are read and written directly by the accessors here, so they must stay visible to this
 * subclass. The toString output covers only the fields declared in this class.
 */
package com.yy.ourtimes.entity.notification;

public class FollowNoticeInfo extends BaseNoticeInfo {

    private String idolNick;
    private String idolHeaderUrl;
    private String idolDo2Nick;
    private String idolDo2HeaderUrl;
    private String fid;
    private String lid;
    /**
     * Both uids are primitive long, so a uid that was never set reads as 0 rather than null.
     */
    private long idolUid;
    private long idolDo2Uid;
    /**
     * 关注对方的状态
     */
    private boolean hasFollowed;

    /**
     * Both verified flags are primitive and default to false when never set.
     */
    private boolean idolVerified;

    private boolean idolDo2Verified;

    public boolean isIdolDo2Verified() {
        return idolDo2Verified;
    }

    public void setIdolDo2Verified(boolean idolDo2Verified) {
        this.idolDo2Verified = idolDo2Verified;
    }

    public boolean isIdolVerified() {
        return idolVerified;
    }

    public void setIdolVerified(boolean idolVerified) {
        this.idolVerified = idolVerified;
    }

    /**
     * id is not declared in this class; this accessor and the ones for dataType, msg, msgClientId
     * and msgTime reach the inherited BaseNoticeInfo fields.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIdolNick() {
        return idolNick;
    }

    public void setIdolNick(String idolNick) {
        this.idolNick = idolNick;
    }

    public String getIdolHeaderUrl() {
        return idolHeaderUrl;
    }

    public void setIdolHeaderUrl(String idolHeaderUrl) {
        this.idolHeaderUrl = idolHeaderUrl;
    }

    public String getIdolDo2Nick() {
        return idolDo2Nick;
    }

    public void setIdolDo2Nick(String idolDo2Nick) {
        this.idolDo2Nick = idolDo2Nick;
    }

    public String getIdolDo2HeaderUrl() {
        return idolDo2HeaderUrl;
    }

    public void setIdolDo2HeaderUrl(String idolDo2HeaderUrl) {
        this.idolDo2HeaderUrl = idolDo2HeaderUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public long getIdolUid() {
        return idolUid;
    }

    public void setIdolUid(long idolUid) {
        this.idolUid = idolUid;
    }

    public long getIdolDo2Uid() {
        return idolDo2Uid;
    }

    public void setIdolDo2Uid(long idolDo2Uid) {
        this.idolDo2Uid = idolDo2Uid;
    }

    public String getMsgClientId() {
        return msgClientId;
    }

    public void setMsgClientId(String msgClientId) {
        this.msgClientId = msgClientId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Under the JavaBeans naming rules, a boolean getter named isHasFollowed maps to the property
     * name hasFollowed, which matches the field.
     */
    public boolean isHasFollowed() {
        return hasFollowed;
    }

    public void setHasFollowed(boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    /**
     * The inherited id, dataType, msg, msgClientId and msgTime are left out of this string.
     */
    @Override
    public String toString() {
        return "FollowNoticeInfo{" +
                "idolNick='" + idolNick + '\'' +
                ", idolHeaderUrl='" + idolHeaderUrl + '\'' +
                ", idolDo2Nick='" + idolDo2Nick + '\'' +
                ", idolDo2HeaderUrl='" + idolDo2HeaderUrl + '\'' +
                ", fid='" + fid + '\'' +
                ", lid='" + lid + '\'' +
                ", idolUid=" + idolUid +
                ", idolDo2Uid=" + idolDo2Uid +
                ", hasFollowed=" + hasFollowed +
                ", idolVerified=" + idolVerified +
                ", idolDo2Verified=" + idolDo2Verified +
                '}';
    }
}
