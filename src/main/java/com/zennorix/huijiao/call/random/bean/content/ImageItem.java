package com.zennorix.huijiao.call.random.bean.content;

/**
 * A picture of a post, as the call's detail of the other user gives it.
 */
public class ImageItem {
    private String smallUrl;
    private String bigUrl;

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
}
