package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.UserInfo;
import java.util.List;

/**
 * The answer type of /liveShow/findHandsUp.
 */
class HandsUpListType extends TypeToken<List<UserInfo>> {

    HandsUpListType(LiveModel liveModel) {
    }
}
