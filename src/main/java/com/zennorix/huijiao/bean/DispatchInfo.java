package com.zennorix.huijiao.bean;

/**
 * Where a tap leads: targetType says the kind of page (4 is a web page) and targetUrl its address.
 */
public class DispatchInfo {
    public int targetType;
    public String targetUrl;
}
