package com.zennorix.huijiao.ui.maintabs.bilin.online;

import com.zennorix.huijiao.hotline.room.bean.VoiceCard;

/**
 * A user of the online list: the profile shown in a row, the last time the user was online (the
 * list's paging cursor), and the live room the user is in (liveId above 0) with its listeners.
 */
public class OnlineUser {

    private int userId;
    private String nickname;
    private String smallProfileImgUrl;
    private int sex;
    private int age;
    private String city;
    private String sign;
    private int memberType;
    private String memberIcon;
    private VoiceCard voiceCard;
    private int liveId;
    private int viewUserCount;
    /**
     * 2 when the user is listed for a popular post.
     */
    private int showType;
    private String timestamp;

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

    public String getSmallProfileImgUrl() {
        return smallProfileImgUrl;
    }

    public void setSmallProfileImgUrl(String smallProfileImgUrl) {
        this.smallProfileImgUrl = smallProfileImgUrl;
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

    public VoiceCard getVoiceCard() {
        return voiceCard;
    }

    public void setVoiceCard(VoiceCard voiceCard) {
        this.voiceCard = voiceCard;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getViewUserCount() {
        return viewUserCount;
    }

    public void setViewUserCount(int viewUserCount) {
        this.viewUserCount = viewUserCount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
