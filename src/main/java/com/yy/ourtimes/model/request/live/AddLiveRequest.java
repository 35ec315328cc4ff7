package com.yy.ourtimes.model.request.live;

/**
 * 创建直播间请求.
 */
public class AddLiveRequest {

    public long uid;
    public long sid;
    public String title;
    public String locationCityName;
    public String locationName;
    public String pushId;
}
