package com.yy.ourtimes.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播的粉丝亲密度: the caller's own entry (uid, rank, value...), the anchor and the fans list.
 */
public class IntimacyInfo {
    private long uid;
    private String nick;
    private String userName;
    private String headerUrl;
    private int sex;
    private boolean verified;
    private int rank;
    private long value;

    private long anchorUid;
    private String anchorNick;
    private String anchorHeaderUrl;
    private int anchorSex;
    private boolean anchorVerified;
    private long anchorHotRate;

    private List<FanEntry> fansList = new ArrayList<FanEntry>();

    public long getUid() { return uid; }
    public String getNick() { return nick; }
    public String getUserName() { return userName; }
    public String getHeaderUrl() { return headerUrl; }
    public int getSex() { return sex; }
    public boolean isVerified() { return verified; }
    public int getRank() { return rank; }
    public long getValue() { return value; }
    public long getAnchorUid() { return anchorUid; }
    public String getAnchorNick() { return anchorNick; }
    public String getAnchorHeaderUrl() { return anchorHeaderUrl; }
    public int getAnchorSex() { return anchorSex; }
    public boolean isAnchorVerified() { return anchorVerified; }
    public long getAnchorHotRate() { return anchorHotRate; }
    public List<FanEntry> getFansList() { return fansList; }

    /**
     * One fan in the list; type 1 marks the anchor's own entry.
     */
    public static class FanEntry {
        private long uid;
        private String nick;
        private String userName;
        private String headerUrl;
        private int sex;
        private boolean verified;
        private long value;
        private int rank;
        private int type;

        public long getUid() { return uid; }
        public void setUid(long uid) { this.uid = uid; }
        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getHeaderUrl() { return headerUrl; }
        public void setHeaderUrl(String headerUrl) { this.headerUrl = headerUrl; }
        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }
        public boolean isVerified() { return verified; }
        public void setVerified(boolean verified) { this.verified = verified; }
        public long getValue() { return value; }
        public void setValue(long value) { this.value = value; }
        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
    }
}
