package com.zennorix.huijiao.bean;

import java.io.Serializable;

/**
 * A picture of a post on the server: its small and big addresses and its size as "width*height".
 */
public class DynamicPictureUrl implements Serializable {
    private String smallUrl;
    private String bigUrl;
    private String size;

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
