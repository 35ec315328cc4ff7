/*
 * Carries the summary of one live broadcast as public, serializable fields. These cover host
 * identity, timestamps, viewer, like, fan and income counts, video size, cover, location and
 * follow state. It has no logic, so callers fill and read the fields directly.
 */
package com.yy.ourtimes.entity;

import java.io.Serializable;

public class LiveEndInfo implements Serializable {
    public String lid;

    public long uid;
    public String nick;
    public String headerUrl;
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
    public int peakGuestCount;//实时峰值观看人数
    public int guestTotalWatchTimeInSec;// 累计观看时长
    public boolean startingNow;
    public boolean linkingNow;
    public long startTime;
    public boolean guestCanRecord;// 计算观众在多少场连麦会议里是可录像的

    public boolean verified;

    public long updateTime;//更新时间

    public long durationInMills;// 直播时长,单位 ms
    public boolean recommend;
    /**
     * sid is a long here, while LiveFullInfo and WatchLiveInfo hold sid as an int. Copying it into
     * either of them needs a narrowing cast.
     */
    public long sid;

    public boolean hasFollowed;//是否已经关注
    public int fansCount;//粉丝数
    public int idolCount;//关注数

    public String username;//用户号

    /*地理位置*/
    public float locationX;
    public float locationY;
    public String locationCityName;
    public String locationName;

    public boolean hasShared;
}
