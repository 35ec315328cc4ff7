package com.yy.ourtimes.entity;

/**
 * 排行榜的一项.
 */
public class RankItem {
    private long uid;
    private String nick;
    private String headerUrl;
    private int sex;
    private boolean verified;
    private long value;
    private int rank;
    private boolean hasFollow;

    public long getUid() { return uid; }
    public String getNick() { return nick; }
    public String getHeaderUrl() { return headerUrl; }
    public int getSex() { return sex; }
    public boolean isVerified() { return verified; }
    public long getValue() { return value; }
    public int getRank() { return rank; }
    public boolean isHasFollow() { return hasFollow; }
    public void setHasFollow(boolean hasFollow) { this.hasFollow = hasFollow; }
}
