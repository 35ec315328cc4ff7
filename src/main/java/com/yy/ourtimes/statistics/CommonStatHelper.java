/*
 * Single instance that reports follow actions, each labelled by the screen where the follow
 * happened.
 */
package com.yy.ourtimes.statistics;

import android.support.annotation.NonNull;

import java.io.Serializable;

public enum CommonStatHelper {
    INSTANCE;

    public enum FollowFrom implements Serializable {
        HOST_LIVE_CARD, // 直播间用户卡
        INFO_CARD_DIALOG, // 个人信息卡dialog
        LIVE_END, // 直播结束
        DISCOVER_FEED, // 发现列表
        LOOK_UP_FRIENDS, // 查找好友
        RANK_LIST, // 用户排行榜
        SEARCH_USER, // 搜索用户
        OTHER_USER_INFO_ACTIVITY, // 查看他人信息
        FOLLOW_FEED, // 关注动态
        FANS_LIST, // 粉丝列表
        FOLLOW_LIST; // 关注列表
    }

    public void trackFollow(@NonNull FollowFrom followFrom) {
        // The label is the constant's name, e.g. FANS_LIST, so renaming a constant changes the
        // reported data.
        StatReporter.reportLabel("follow", followFrom.name());
    }
}
