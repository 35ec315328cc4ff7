package com.yy.ourtimes.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 开机弹窗广告配置, stored as JSON (AssetUtils.getAdConfig) and read back with its isShowed flags.
 */
public class AdConfig implements Serializable {

    public List<PopupAd> popupAds;

    public static class PopupAd implements Serializable {
        public String title;
        public String imgUrl;
        /**
         * 1 opens jumpUrl in a web page, 2 opens a live room (jumpLid or liveShow).
         */
        public int jumpType;
        public String jumpUrl;
        public String jumpLid;
        public long startTime;
        public long endTime;
        public boolean isShowed;
        public LiveShow liveShow;

        public static class LiveShow implements Serializable {
            public long uid;
            public String nick;
            public String headerUrl;
            public boolean verified;
            public boolean hasFollowed;
            public int sid;
            public String lid;
        }

        @Override
        public String toString() {
            return "PopupAd{title='" + title + "', imgUrl='" + imgUrl + "', jumpType=" + jumpType
                    + ", startTime=" + startTime + ", endTime=" + endTime + ", isShowed=" + isShowed + '}';
        }
    }
}
