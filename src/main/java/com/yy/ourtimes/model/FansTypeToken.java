package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.FollowInfo;

/**
 * The answer type of /user/relation/getFans.
 */
class FansTypeToken extends TypeToken<UserPage<FollowInfo>> {

    FansTypeToken(UserModel userModel) {
    }
}
