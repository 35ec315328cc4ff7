package com.yy.ourtimes.model.request.user;

/**
 * 举报用户请求.
 */
public class ReportRequest {

    public long uid;
    public String content;

    public ReportRequest(long uid, String content) {
        this.uid = uid;
        this.content = content;
    }
}
