package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A post (动态): who wrote it, its text, its pictures or voice, and how it was praised and commented.
 * A post of the signed-in user that is not sent yet has its local id (a timestamp) as dynamicId and a sending status:
 * 1 waiting to be sent, 2 sending, 3 sent but refused, 4 pictures not uploaded, 5 being deleted; 0 once the server has it.
 */
public class Dynamic implements Serializable {
    private int dynamicUserId;
    private long dynamicId;
    private long dynamicCreateOn;
    private String content;
    private List<DynamicPictureUrl> imgList;
    private String localImagesJson;
    private int dynamicStatus;
    private int isPraise;
    private int praiseCount;
    private int commentCount;
    private boolean praiseFailed;
    private String netImageUrl;
    private DynamicUser user;

    public int getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(int dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getDynamicCreateOn() {
        return dynamicCreateOn;
    }

    public void setDynamicCreateOn(long dynamicCreateOn) {
        this.dynamicCreateOn = dynamicCreateOn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DynamicPictureUrl> getImgList() {
        return imgList;
    }

    public void setImgList(List<DynamicPictureUrl> imgList) {
        this.imgList = imgList;
    }

    public String getLocalImagesJson() {
        return localImagesJson;
    }

    public void setLocalImagesJson(String localImagesJson) {
        this.localImagesJson = localImagesJson;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isPraiseFailed() {
        return praiseFailed;
    }

    public void setPraiseFailed(boolean praiseFailed) {
        this.praiseFailed = praiseFailed;
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }

    public void setNetImageUrl(String netImageUrl) {
        this.netImageUrl = netImageUrl;
    }

    public DynamicUser getUser() {
        return user;
    }

    public void setUser(DynamicUser user) {
        this.user = user;
    }

    /** The voice of a voice post, null for other posts. */
    public DynamicVoice audio;

    /**
     * The pictures of a post not sent yet, as they are on this device; null when the post has none.
     */
    @JSONField(serialize = false)
    public List<LocalImage> getLocalImagesFromJson() {
        if (localImagesJson == null || localImagesJson.isEmpty()) {
            return null;
        }
        return JSON.parseArray(localImagesJson, LocalImage.class);
    }

    @JSONField(deserialize = false)
    public void setLocalImages(List<LocalImage> localImages) {
        this.localImagesJson = localImages == null ? null : JSON.toJSONString(localImages);
    }

    @Override
    public String toString() {
        return "Dynamic{dynamicUserId=" + dynamicUserId + ", dynamicId=" + dynamicId + ", dynamicCreateOn="
                + dynamicCreateOn + ", status=" + dynamicStatus + ", content=" + content + "}";
    }
}
