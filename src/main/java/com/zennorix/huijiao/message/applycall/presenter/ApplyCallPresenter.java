package com.zennorix.huijiao.message.applycall.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.ToastUtil;

/**
 * Asks a user one may not call yet for a call: after the person confirms, the request goes to the
 * server (applyCall.html) and a toast tells how it went.
 */
public class ApplyCallPresenter {

    public void showApplyCallDialogWithCurOnlineUser(Activity activity, final CurOnlineUser user) {
        new DialogToast(activity, "申请通话", "和" + user.getNickname() + "还不能直接通话，向TA申请通话吗?", "申请", "取消", null,
                () -> BLHJApplication.post(ContextUtil.makeUrlAfterLogin("applyCall.html"), null, false, false,
                        new JsonResponseCallback() {
                            @Override
                            public boolean onSuccess(JSONObject response) {
                                ToastUtil.showToast("申请已发送");
                                return true;
                            }

                            @Override
                            public boolean onFail(JSONObject response) {
                                if (!ErrorHandler.handleFrequentlyAndSensitiveWordError(response)) {
                                    ToastUtil.showToast("申请发送失败");
                                }
                                return true;
                            }
                        }, "targetUserId", user.getUserId()));
    }
}
