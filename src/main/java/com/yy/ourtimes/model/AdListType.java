package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.PrepLiveAdInfo;
import java.util.List;

/**
 * The answer type of /liveShow/getAd.
 */
class AdListType extends TypeToken<List<PrepLiveAdInfo>> {

    AdListType(LiveModel liveModel) {
    }
}
