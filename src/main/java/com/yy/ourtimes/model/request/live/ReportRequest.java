package com.yy.ourtimes.model.request.live;

/**
 * 举报直播间请求.
 */
public class ReportRequest {

    public String lid;
    public String reportContent;
}
