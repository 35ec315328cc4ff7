package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.UserInfo;
import java.util.List;

/**
 * The answer type of /liveShow/listGuestByLastLgid.
 */
class OnlineUserListType extends TypeToken<List<UserInfo>> {

    OnlineUserListType(LiveModel liveModel) {
    }
}
