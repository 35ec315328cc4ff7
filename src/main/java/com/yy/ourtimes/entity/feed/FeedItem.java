package com.yy.ourtimes.entity.feed;

import java.io.Serializable;

/**
 * 首页的一条直播. lsType 4 is a followed host's live, 10 a decoration item of the list.
 */
public class FeedItem implements Serializable {
    public long uid;
    public String nick;
    public String headerUrl;
    public boolean verified;
    public String lid;
    public int sid;
    public String token;
    public String title;
    public String frontCoverUrl;
    public String locationCityName;
    public long startTime;
    public int guestCount;
    public int lsType;

    public boolean hasHat;
    public boolean hasEmptyHat;
    public boolean isTopicLive;
    public String rankUrl;
    public String topicTitle;
    public String bottomUrl;
}
