package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.UserInfo;
import java.util.ArrayList;

/**
 * The answer type of /user/likedMe (by page).
 */
class LikedMeTypeToken extends TypeToken<ArrayList<UserInfo>> {

    LikedMeTypeToken(UserModel userModel) {
    }
}
