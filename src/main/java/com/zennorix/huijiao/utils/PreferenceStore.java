package com.zennorix.huijiao.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.hotline.room.redpackets.model.RedPacketsSendInputInfo;

/**
 * What the app remembers of the user's input between screens, in the preferences "input_store",
 * per signed-in user.
 */
public enum PreferenceStore {
    INSTANCE;

    private static final String RED_PACKETS_INPUT = "red_packets_send_input_";

    public RedPacketsSendInputInfo getRedPacketsSendInputInfo(Context context) {
        String json = context.getSharedPreferences("input_store", Context.MODE_PRIVATE)
                .getString(RED_PACKETS_INPUT + UserInfoUtil.getMyUserId(), null);
        try {
            return json == null ? null : JSON.parseObject(json, RedPacketsSendInputInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setRedPacketsSendInputInfo(Context context, RedPacketsSendInputInfo info) {
        context.getSharedPreferences("input_store", Context.MODE_PRIVATE).edit()
                .putString(RED_PACKETS_INPUT + UserInfoUtil.getMyUserId(), JSON.toJSONString(info))
                .apply();
    }
}
