package com.zennorix.huijiao.utils;

/**
 * Remembers where the signed-in user completed the profile (5: the sign-up profile screen).
 */
public class ProfileSourceManager {

    private static final ProfileSourceManager instance = new ProfileSourceManager();

    public static ProfileSourceManager getInstance() {
        return instance;
    }

    public int getSrcToCompleteProfile() {
        return ContextUtil.getIntConfig("SRC_TO_COMPLETE_PROFILE_" + UserInfoUtil.getMyUserId(), 0);
    }

    public void setSrcToCompleteProfile(int source) {
        ContextUtil.setIntConfig("SRC_TO_COMPLETE_PROFILE_" + UserInfoUtil.getMyUserId(), source);
    }
}
