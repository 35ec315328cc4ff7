package com.zennorix.huijiao.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON parsing that answers null instead of throwing on bad input.
 */
public class JsonUtil {

    public static JSONObject toObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "toObject:" + e.getMessage());
            return null;
        }
    }

    public static <T> T toObject(String json, Class<T> type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "toObject " + type.getSimpleName() + ":" + e.getMessage());
            return null;
        }
    }
}
