package com.yy.ourtimes.model.request.live;

/**
 * 主播选择连麦用户请求; handsUpUid 0 ends the link.
 */
public class SelectLinkUserRequest {

    public long uid;
    public long handsUpUid;
    public String lid;
    public String pushId;
}
