package com.zennorix.huijiao.hotline.room.bean;

/**
 * A broadcast shown as a web page in a popup.
 */
public class PopupBroadcastWeb {

    /** The page the popup shows, and its title. */
    public static class Detail {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
