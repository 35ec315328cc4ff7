/*
 * Gathers the host's data, the linked guest's data, audience and income counters, share text,
 * location and state flags for one broadcast into public, serializable fields with no methods.
 * Many host fields have a linked-guest twin, such as nick and linkNick, headerUrl and
 * linkHeaderUrl, uid and linkUid, and verified and linkVerified. Code reading guest data should
 * use the link-prefixed fields.
 */
package com.yy.ourtimes.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播全量数据类，若任何协议回包包含了直播标签，需要更新该类，以便于使用。
 */
public class LiveFullInfo implements Serializable{

    public String lid;

    public long uid;
    public String nick;
    public String linkNick;
    public String headerUrl;
    public String linkHeaderUrl;
    public long linkUid;

    public long createTime;

    public long stopTime;

    public int totalGuestCount;
    public int likeCount;
    public int likePersonCount;
    public int newFanCount;
    public int newFansContribution;
    public int newIncome;

    public int width;
    public int height;

    public String frontCoverUrl;
    public String title;

    public String token;

    public long partialOrder;

    public int sex;
    /*
    * linkUid  -1      匿名连麦情况
    * */
    public long yyCloudAnchorUid;

    public int peakGuestCount;//实时峰值观看人数
    public int guestTotalWatchTimeInSec;// 累计观看时长
    public boolean startingNow;
    public boolean linkingNow;
    public long startTime;
    public boolean guestCanRecord;// 计算观众在多少场连麦会议里是可录像的

    public boolean verified;
    public boolean linkVerified;

    public long updateTime;//更新时间

    public long durationInMills;// 直播时长,单位 ms
    public boolean liveNow;
    /**
     * sid is an int here but a long in LiveEndInfo, so moving values between the two classes needs
     * a cast.
     */
    public int sid;
    public long hotRate;
    public boolean recommend;

    public boolean hasFollowed;//是否已经关注
    public int fansCount;//粉丝数
    public int idolCount;//关注数
    public int totalAnonymousGuest;//总连麦人数
    public int guestRate;//观看人数
    public int guestCount;

    public String username;//用户号
    public String signature;
    public String shareText;
    /**
     * This is a map from Integer keys to share strings, kept beside the single shareText string.
     * Callers may find either one filled.
     */
    public Map<Integer,String> shareTextMap;
    public int handsUpTotal;//总连麦申请数

    /*地理位置*/
    public float locationX;
    public float locationY;
    public String locationCityName;
    public String locationName;

    public boolean hasShared;

    public String recommendUrl;
}
