/*
 * Reports user info card and user info page actions through StatReporter, as plain events or as
 * events with a caller-given label.
 */
package com.yy.ourtimes.statistics;

public enum UserInfoStatHelper {
    INSTANCE;

    private static final String TAG = "UserInfoStatHelper";

    public enum ForBigPicture{
        userCard, userActivity;
    }

    public void trackCreateUserInfoCard() {
        StatReporter.report("create_user_info_card");
    }

    // 点击用户信息卡片头像
    public void trackPortraitClick(String forBigPicture) {
        // The caller's string is used as the label exactly as given.
        StatReporter.reportLabel("click_portrait_for_big_picture", forBigPicture);
    }

    // 点击卡片进入用户信息页面
    public void trackUserCardToActivity(){
        StatReporter.report("user_card_to_user_activity");
    }

    // 创建用户信息页面
    public void trackCreateUserInfoActivity(){
        StatReporter.report("create_user_info_activity");
    }

    // 点击用户信息页面直播按钮
    public void trackLivingClick(){
        StatReporter.report("click_living_btn");
    }

    // 点击用户信息页面回放按钮
    public void trackWatchReplay(){
        StatReporter.report("watch_replay");
    }

    // 点击用户信息的标签
    public void trackUserInfoTab(String tabName){
        // The tab name is sent as the label.
        StatReporter.reportLabel("click_user_info_tab", tabName);
    }

}
