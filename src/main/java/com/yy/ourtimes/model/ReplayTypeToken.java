package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.ReplayInfo;

/**
 * The answer type of /user/replayVideos.
 */
class ReplayTypeToken extends TypeToken<UserPage<ReplayInfo>> {

    ReplayTypeToken(UserModel userModel) {
    }
}
