package com.yy.ourtimes;

import com.yy.ourtimes.entity.UserSource;

/**
 * 全局常量
 */
public class AppConstants {

    /**
     * How the user signs in; WEIBO_ONLY_LOGIN is a Weibo sign-in that only fetches the Weibo account
     * (to find Weibo friends), without leaving the current screen.
     */
    public enum LoginType {
        PHONE, WEIBO, QQ, WECHAT, FACEBOOK, WEIBO_ONLY_LOGIN;

        /**
         * The login type of a registration source; null for a source that has none.
         */
        public static LoginType fromUserSource(UserSource source) {
            if (source == null) {
                return null;
            }
            switch (source) {
                case PHONE:
                    return PHONE;
                case WEIBO:
                    return WEIBO;
                case QQ:
                    return QQ;
                case WECHAT:
                    return WECHAT;
                case FACEBOOK:
                    return FACEBOOK;
                default:
                    return null;
            }
        }
    }

    public enum RankListType {
        LIVE_LIST, LIKE_LIST, FANS_LIST, ROOKIE_LIST
    }
}
