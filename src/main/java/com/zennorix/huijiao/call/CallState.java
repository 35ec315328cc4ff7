package com.zennorix.huijiao.call;

/**
 * The state of the call going on, shared by the call screens, their pages and the rest of the app:
 * the other user, the call's state, the random call's counters and the talk's channel.
 * <p>
 * Call states: 10 calling out, 11 calling out to a user of a new version, 12 to one of an old
 * version; 31 a random call's request page.
 */
public class CallState {

    /** The user who accepted the match (and so called the other one) in a random call. */
    public static boolean isCallerRole;
    /** Whether leaving a random call brings the page before it back to the front. */
    public static boolean needReturnToForeground;
    /** Whether the end of a direct call brings the page before it back to the front. */
    public static boolean returnToPreviousPage = true;
    /** Whether the user is in a talk's channel. */
    public static boolean inChannel;
    /** 1 once the random call's voice room is joined. */
    public static int voiceJoinState;
    /** 1 once the direct call's voice room is joined. */
    public static int joinRoomState;

    /** Matches a man in male match mode let go since the last talk. */
    public static int matchCounter;
    /** How many times live rooms were offered since the last talk. */
    public static int retryCount;
    /** Live rooms are offered after baseMatchCount + retryCount * retryStep matches let go. */
    public static int baseMatchCount = 5;
    public static int retryStep = 3;
    /** A man matching without the filter: he chooses among the women offered. */
    public static boolean maleMatchMode;

    private static int maleMatchFailTimes;
    private static int callTargetUserId;
    private static int callState;
    private static int randomCallModel;
    private static String targetAvatar;
    private static String targetName;

    public static void setMaleMatchFailTimes(int times) {
        maleMatchFailTimes = times;
    }

    public static int getMaleMatchFailTimes() {
        return maleMatchFailTimes;
    }

    /** The other user of the call; 0 when there is none. */
    public static void setCallTargetUserId(int userId) {
        callTargetUserId = userId;
    }

    public static int currentCallTargetUserId() {
        return callTargetUserId;
    }

    /**
     * Sets the call's state; going back to a random call's request page (31) leaves the caller
     * role.
     */
    public static void setCallState(int state) {
        callState = state;
        if (state == 31) {
            isCallerRole = false;
        }
    }

    public static int getCallState() {
        return callState;
    }

    /** Whether this user is calling out (states 10, 11 and 12). */
    public static boolean isCallout() {
        return callState == 10 || callState == 11 || callState == 12;
    }

    /** How the random call matched: 11 a pair, 13 a woman offered to a man. */
    public static void setRandomCallModel(int model) {
        randomCallModel = model;
    }

    public static int getRandomCallModel() {
        return randomCallModel;
    }

    public static void setTargetAvatar(String avatar) {
        targetAvatar = avatar;
    }

    public static String getTargetAvatar() {
        return targetAvatar;
    }

    public static void setTargetName(String name) {
        targetName = name;
    }

    public static String getTargetName() {
        return targetName;
    }
}
