package com.yy.ourtimes.widget.join_live;

import com.privonix.platform.FP;
import com.yy.ourtimes.entity.UserInfo;

/**
 * Matches the user with the given uid.
 */
public class UidMatchPredicate implements FP.Pred<UserInfo> {

    private final long uid;

    public UidMatchPredicate(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean pred(UserInfo userInfo) {
        return userInfo != null && userInfo.getUid() == uid;
    }
}
