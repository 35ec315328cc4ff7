package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.UserInfo;
import java.util.ArrayList;

/**
 * The answer type of /rank/topFans.
 */
class TopFansTypeToken extends TypeToken<ArrayList<UserInfo>> {

    TopFansTypeToken(UserModel userModel) {
    }
}
