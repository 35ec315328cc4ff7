package com.zennorix.huijiao.utils;

import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.UserManager;

/**
 * Facts about the signed-in user and the user's own settings, from the account, the profile and
 * the app's preferences. Per-user settings are kept under the key plus the user id.
 */
public class UserInfoUtil {

    /**
     * User ids of the app's official accounts.
     */
    private static final int[] OFFICIAL_USER_IDS = {10000, 10001};

    public static int getMyUserIdInt() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        return account == null ? 0 : account.getUserId();
    }

    /**
     * The signed-in user's id as text, "" when nobody is signed in.
     */
    public static String getMyUserId() {
        int id = getMyUserIdInt();
        return id == 0 ? "" : String.valueOf(id);
    }

    private static User me() {
        return UserManager.getInstance().getCurrentLoginUser();
    }

    public static int getMySex() {
        User user = me();
        return user == null ? -1 : user.getSex();
    }

    public static String getMyCity() {
        User user = me();
        return user == null ? null : user.getCity();
    }

    public static String getMyUserName() {
        User user = me();
        return user == null ? null : user.getNickname();
    }

    public static String getMySmallUrl() {
        User user = me();
        return user == null ? null : user.getSmallUrl();
    }

    /**
     * Whether the signed-in user's profile has what sign-up asks for: head, nickname, sex,
     * birthday and city.
     */
    public static boolean judgeUserMsgPerfect() {
        User user = me();
        return user != null
                && StringUtil.isNotBlank(user.getSmallUrl())
                && StringUtil.isNotBlank(user.getNickname())
                && (user.getSex() == 0 || user.getSex() == 1)
                && StringUtil.isNotBlank(user.getBirthday())
                && StringUtil.isNotBlank(user.getCity());
    }

    /**
     * The sign the sign-in requests carry: md5 of the account and the time stamp.
     */
    public static String getPassName(long timestamp, String account) {
        return ContextUtil.md5((account == null ? "" : account) + timestamp);
    }

    public static boolean isUserFromOffical(long userId) {
        for (int id : OFFICIAL_USER_IDS) {
            if (id == userId) {
                return true;
            }
        }
        return false;
    }

    private static String key(String name) {
        return name + getMyUserId();
    }

    public static boolean isVipUser() {
        return getVipUserGrade() > 0;
    }

    public static int getVipUserGrade() {
        return ContextUtil.getIntConfig(key("VIP_GRADE_"), 0);
    }

    public static boolean isOpenPush() {
        return ContextUtil.getBooleanConfig(key("OPEN_PUSH_"), true);
    }

    public static void setOpenPush(boolean open) {
        ContextUtil.setBooleanConfig(key("OPEN_PUSH_"), open);
    }

    public static boolean hasAttentionDynamic() {
        return ContextUtil.getBooleanConfig(key("HAS_ATTENTION_DYNAMIC_"), false);
    }

    public static void cancelAttentionDynamic() {
        ContextUtil.setBooleanConfig(key("HAS_ATTENTION_DYNAMIC_"), false);
    }

    /**
     * How many times the app has been started, counted by the application.
     */
    public static int getLaunchTimes() {
        return ContextUtil.getIntConfig("LAUNCH_TIMES", 0);
    }

    public static void addLaunchTimes() {
        ContextUtil.setIntConfig("LAUNCH_TIMES", getLaunchTimes() + 1);
    }

    /**
     * Height of the soft keyboard last measured, in pixels.
     */
    public static int getSoptInputHight() {
        return ContextUtil.getIntConfig("SOFT_INPUT_HEIGHT", 0);
    }

    public static int getMusicVolume() {
        return ContextUtil.getIntConfig(key("MUSIC_VOLUME_"), 50);
    }

    public static void setMusicVolume(int volume) {
        ContextUtil.setIntConfig(key("MUSIC_VOLUME_"), volume);
    }

    public static int getSpeakVolume() {
        return ContextUtil.getIntConfig(key("SPEAK_VOLUME_"), 50);
    }

    public static void setSpeakVolume(int volume) {
        ContextUtil.setIntConfig(key("SPEAK_VOLUME_"), volume);
    }

    public static int getSemitoneVolume() {
        return ContextUtil.getIntConfig(key("SEMITONE_VOLUME_"), 50);
    }

    public static void setSemitoneVolume(int volume) {
        ContextUtil.setIntConfig(key("SEMITONE_VOLUME_"), volume);
    }

    public static int getSoundEffect() {
        return ContextUtil.getIntConfig(key("SOUND_EFFECT_"), 0);
    }

    public static void setSoundEffect(int mode) {
        ContextUtil.setIntConfig(key("SOUND_EFFECT_"), mode);
    }

    public static boolean getAudioSuperStatus() {
        return ContextUtil.getBooleanConfig(key("AUDIO_SUPER_"), false);
    }

    public static void setAudioSuperStatus(boolean on) {
        ContextUtil.setBooleanConfig(key("AUDIO_SUPER_"), on);
    }

    public static void setFirstRandomCall(boolean first) {
        ContextUtil.setBooleanConfig(key("FIRST_RANDOM_CALL_"), first);
    }

    public static void setFirstDirectCall(boolean first) {
        ContextUtil.setBooleanConfig(key("FIRST_DIRECT_CALL_"), first);
    }

    public static void setFirstAnswerCall(boolean first) {
        ContextUtil.setBooleanConfig(key("FIRST_ANSWER_CALL_"), first);
    }

    /**
     * Counts one more random call of the signed-in user.
     */
    public static void addOnceRandomCall() {
        ContextUtil.setIntConfig(key("RANDOM_CALL_TIMES_"), ContextUtil.getIntConfig(key("RANDOM_CALL_TIMES_"), 0) + 1);
    }

    /**
     * Adds a random call's length in milliseconds to the signed-in user's total.
     */
    public static void addOnceRancomCallTime(long durationMillis) {
        ContextUtil.setLongConfig(key("RANDOM_CALL_TIME_"), ContextUtil.getLongConfig(key("RANDOM_CALL_TIME_"), 0) + durationMillis);
    }
}
