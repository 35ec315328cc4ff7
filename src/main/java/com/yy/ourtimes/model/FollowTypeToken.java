package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.FollowInfo;

/**
 * The answer type of /user/relation/getIdols.
 */
class FollowTypeToken extends TypeToken<UserPage<FollowInfo>> {

    FollowTypeToken(UserModel userModel) {
    }
}
