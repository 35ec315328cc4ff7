/*
 * Describes an advertisement shown while a broadcast is being prepared, read through getters after
 * Gson fills the fields. isNotExpired checks the ad's time window against the device clock, and
 * isLinkable reports whether a jump URL is present.
 */
package com.yy.ourtimes.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直播开播准备时的广告信息<br>
 * <em>{@link com.google.gson.Gson}会通过注解的方式将JSON格式的返回数据转换成Java对象</em>
 */

public class PrepLiveAdInfo implements Serializable{

    /**
     * The JSON keys differ from the field names. Renaming a field is harmless, but changing an
     * annotation value stops that key from being parsed.
     */
    @SerializedName("adId")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("text")
    private String mText;
    @SerializedName("jumpUrl")
    private String mJumpUrl;
    /**
     * The start and end times are compared with System.currentTimeMillis, so they must be epoch
     * milliseconds for isNotExpired to give a correct result.
     */
    @SerializedName("startTime")
    public long mStartTime;
    @SerializedName("endTime")
    public long mEndTime;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * 判断当前是否在广告生效的时间范围内
     *
     * @return <code>true</code>表示当前时间在广告生效的时间范围内;<em color="red">注意:</em>不要用取反结果,这样包括了广告未生效的情况.
     */
    public boolean isNotExpired() {
        long curTime = System.currentTimeMillis();
        // Both bounds are inclusive: with start 1000 and end 2000, the times 1000 and 2000 count
        // as active and 2001 does not. If both times are missing from the JSON they stay 0, so the
        // check is effectively always false.
        return curTime >= mStartTime && curTime <= mEndTime;
    }

    /**
     * 判断是否有超链接
     * @return <code>true</code>表示存在超链接{@link #mJumpUrl};<code>false</code>表示没有超链接
     */
    public boolean isLinkable(){
        // TextUtils.isEmpty treats null and "" alike, so a missing jumpUrl key and an empty value
        // both give false.
        return !TextUtils.isEmpty(mJumpUrl);
    }

    @Override
    public String toString() {
        return "PrepLiveAdInfo{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mText='" + mText + '\'' +
                ", mJumpUrl='" + mJumpUrl + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
