package com.zennorix.huijiao.bean;

/**
 * A user in one of the signed-in user's relation lists (the users followed, the followers), as
 * the server lists them: the profile shown in a row, the time the attention began (the lists'
 * paging cursor) and the user's member (VIP) state.
 */
public class Friend implements FriendRelation {

    private int userId;
    private String nickname;
    private String remarkName;
    private String smallUrl;
    private int sex;
    private int age;
    private String city;
    private String sign;
    /**
     * The kind of account: 0 an ordinary user; users of type 1 show a fixed age and city.
     */
    private int type;
    /**
     * The relation of the signed-in user with this one: 5 following, 1 following each other, 6
     * followed by them, 0 none.
     */
    private int relation;
    private long attentionTimeStamp;
    private int memberType;
    private String memberIcon;
    private MemberInfo memberInfo = new MemberInfo();

    /**
     * The member (VIP) state the server gives with a user.
     */
    public static class MemberInfo {
        private int memberType;
        private String memberIcon;

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public String getMemberIcon() {
            return memberIcon;
        }

        public void setMemberIcon(String memberIcon) {
            this.memberIcon = memberIcon;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The name the signed-in user gave this one, else the user's nickname.
     */
    public String getRemarkName() {
        return remarkName == null || remarkName.isEmpty() ? nickname : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public long getAttentionTimeStamp() {
        return attentionTimeStamp;
    }

    public void setAttentionTimeStamp(long attentionTimeStamp) {
        this.attentionTimeStamp = attentionTimeStamp;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    @Override
    public String toString() {
        return "Friend{" + userId + " " + getRemarkName() + "}";
    }
}
