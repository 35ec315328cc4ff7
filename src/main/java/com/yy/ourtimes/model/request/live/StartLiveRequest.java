package com.yy.ourtimes.model.request.live;

/**
 * 开始直播请求.
 */
public class StartLiveRequest {

    public long uid;
    public String lid;
    public String title;
    public float locationX;
    public float locationY;
    public String locationCityName;
    public String locationName;
    public String pushId;
}
