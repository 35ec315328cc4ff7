package com.zennorix.huijiao.mars.rpc;

import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import bilin.HeaderOuterClass;

/**
 * The common parts of the app's protobuf requests and replies: the header every request carries
 * (the user, and the room the user is in), and the handling of a reply's result.
 */
public class CommonRetReporter {

    private static final String TAG = "CommonRetReporter";

    public static HeaderOuterClass.Header getHead() {
        return HeaderOuterClass.Header.newBuilder()
                .setUserid(UserInfoUtil.getMyUserIdInt())
                .setRoomid(RoomData.getInstance().getRoomSid())
                .build();
    }

    /**
     * Handles a reply's result: success goes to the callback; an error is logged, shown (its
     * text) and handed to the callback. Either way the result says whether it succeeded.
     */
    public static boolean onCommonRetInfoResp(HeaderOuterClass.CommonRetInfo ret, String method, UIClickCallBack callBack) {
        if (ret == null || ret.getRetValue() == HeaderOuterClass.CommonRetInfo.RETCODE.RETCODE_SUCCEED_VALUE) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return true;
        }
        LogUtil.i(TAG, method + " failed: " + ret.getRetValue() + " " + ret.getDesc());
        if (!ret.getDesc().isEmpty()) {
            ToastUtil.showToast(ret.getDesc());
        }
        if (callBack != null) {
            callBack.onFail(ret.getRetValue(), ret.getDesc());
        }
        return false;
    }
}
