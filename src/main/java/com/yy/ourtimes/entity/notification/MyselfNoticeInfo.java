/*
 * Holds one notification about something another user did that concerns the viewer. It carries the
 * acting user's uid, nick, header URL, verified flag and source code, the fid of the liked or
 * shared video, a comment cid and its text, like totals, a rank type and a follow flag. Like
 * FollowNoticeInfo, it exposes BaseNoticeInfo's inherited fields through its own accessors. The
 * nested enums rankType and actUserSource pair names with byte codes, while the fields of the same
 * names are plain ints, and this class does no conversion between them.
 */
package com.yy.ourtimes.entity.notification;

public class MyselfNoticeInfo extends BaseNoticeInfo {

    /**
     * 截图的地址
     */
    private String picUrl;

    /**
     * 喜欢我们的人
     */
    private long actUid;
    private String actNick;
    private String actHeaderUrl;

    /**
     * 喜欢的视频或分享的视频的fid
     */
    private String fid;

    /**
     * 评论的id
     */
    private String cid;

    private boolean actVerified;

    /**
     * Both like totals are primitive ints that read 0 when the notice does not carry them.
     */
    private int totalLikeCount;

    private int totalLikePersons;

    /**
     * The int field and the nested enum actUserSource can share a name because Java keeps field
     * names and type names in separate namespaces. The same holds for rankType.
     */
    private int actUserSource;

    private int rankType;

    /**
     * 评论人的评论内容
     */
    private String commentDetails;

    /**
     * 是否关注该用户
     */
    private Boolean hasFollowed;

    public boolean isActVerified() {
        return actVerified;
    }

    public void setActVerified(boolean actVerified) {
        this.actVerified = actVerified;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotalLikeCount() {
        return totalLikeCount;
    }

    public void setTotalLikeCount(int totalLikeCount) {
        this.totalLikeCount = totalLikeCount;
    }

    public int getTotalLikePersons() {
        return totalLikePersons;
    }

    public void setTotalLikePersons(int totalLikePersons) {
        this.totalLikePersons = totalLikePersons;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCommentDetails() {
        return commentDetails;
    }

    public void setCommentDetails(String commentDetails) {
        this.commentDetails = commentDetails;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getActUserSource() {
        return actUserSource;
    }

    public void setActUserSource(int actUserSource) {
        this.actUserSource = actUserSource;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public long getActUid() {
        return actUid;
    }

    public void setActUid(long actUid) {
        this.actUid = actUid;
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

    public String getActNick() {
        return actNick;
    }

    public void setActNick(String actNick) {
        this.actNick = actNick;
    }

    public String getActHeaderUrl() {
        return actHeaderUrl;
    }

    public void setActHeaderUrl(String actHeaderUrl) {
        this.actHeaderUrl = actHeaderUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The flag is a boxed Boolean, unlike the primitive in FollowNoticeInfo. It stays null until
     * it is set, so unboxing the result into a boolean at that point throws NullPointerException.
     */
    public Boolean getHasFollowed() {
        return hasFollowed;
    }

    public void setHasFollowed(Boolean hasFollowed) {
        this.hasFollowed = hasFollowed;
    }

    /**
     * The string covers only the fields declared here, not the inherited BaseNoticeInfo ones.
     */
    @Override
    public String toString() {
        return "MyselfNoticeInfo{" +
                "picUrl='" + picUrl + '\'' +
                ", actUid=" + actUid +
                ", actNick='" + actNick + '\'' +
                ", actHeaderUrl='" + actHeaderUrl + '\'' +
                ", fid='" + fid + '\'' +
                ", cid='" + cid + '\'' +
                ", actVerified=" + actVerified +
                ", totalLikeCount=" + totalLikeCount +
                ", totalLikePersons=" + totalLikePersons +
                ", actUserSource=" + actUserSource +
                ", rankType=" + rankType +
                ", commentDetails='" + commentDetails + '\'' +
                ", hasFollowed=" + hasFollowed +
                '}';
    }

    /**
     * Maps rank periods to byte codes: HOUR 1, DAY 2, WEEK 3, MONTH 4.
     */
    public enum rankType {
        HOUR((byte) 1),
        DAY((byte) 2),
        WEEK((byte) 3),
        MONTH((byte) 4);

        /**
         * The field initializer runs before the constructor body, so this 0 is always replaced by
         * the constant's code. Because the field is non-final and package-visible, a write to it
         * from this package changes that constant's code everywhere it is used.
         */
        byte value = (byte) 0;

        /**
         * The constructor takes an int, so each (byte) argument widens to int and is cast back
         * here, keeping codes 1 to 4 unchanged.
         */
        rankType(int v) {
            this.value = (byte) v;
        }

        public byte getValue() {
            return value;
        }
    }

    /**
     * Source codes are PHONE 1, WECHAT 3 and WEIBO 4. No constant uses 2, so getValue never
     * returns 2 or 0.
     */
    public enum actUserSource {
        //手机
        PHONE((byte) 1),

        //微信
        WECHAT((byte) 3),

        //微博
        WEIBO((byte) 4);


        byte value = (byte) 0;

        actUserSource(int v) {
            this.value = (byte) v;
        }

        public byte getValue() {
            return value;
        }
    }
}
