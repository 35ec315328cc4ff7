package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.FollowInfo;

/**
 * The answer type of /user/likedMe (by like count).
 */
class LikedListTypeToken extends TypeToken<UserPage<FollowInfo>> {

    LikedListTypeToken(UserModel userModel) {
    }
}
