package com.zennorix.huijiao.utils.pingtai;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.utils.LogUtil;

import org.json.JSONObject;

/**
 * QQ sign-in through the Tencent open SDK: the QQ login, its token and the QQ profile.
 */
public class PlatformLoginManager {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static PlatformLoginManager instance;

    private Tencent tencent;

    public static synchronized PlatformLoginManager getInstance() {
        if (instance == null) {
            instance = new PlatformLoginManager();
        }
        return instance;
    }

    private PlatformLoginManager() {
        try {
            tencent = Tencent.createInstance(QQ_APP_ID, BLHJApplication.app);
        } catch (Throwable e) {
            LogUtil.e("PlatformLoginManager", "QQ SDK not ready", e);
        }
    }

    /**
     * Whether the QQ SDK could be set up.
     */
    public boolean ready() {
        return tencent != null;
    }

    /**
     * Starts a QQ sign-in; the listener gets the token answer.
     */
    public void login(Activity activity, PlatformLoginListener listener) {
        if (ready()) {
            tencent.login(activity, "all", listener);
        } else {
            listener.failed();
        }
    }

    public void initTokenAndOpenid(String accessToken, String expiresIn, String openid) {
        tencent.setAccessToken(accessToken, expiresIn);
        tencent.setOpenId(openid);
    }

    /**
     * Fetches the QQ profile of the signed-in QQ account.
     */
    public void updateUserInfo(Activity activity, IUiListener listener) {
        new UserInfo(activity, tencent.getQQToken()).getUserInfo(listener);
    }

    /**
     * The answer of a QQ sign-in: a token answer goes to handleTokenResponse, an error to failed()
     * and a cancel to canceld().
     */
    public abstract static class PlatformLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (o instanceof JSONObject && ((JSONObject) o).optInt("ret", -1) == 0) {
                handleTokenResponse((JSONObject) o);
            } else {
                failed();
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e("PlatformLoginManager", "QQ login error " + uiError);
            failed();
        }

        @Override
        public void onCancel() {
            canceld();
        }

        protected abstract void handleTokenResponse(JSONObject jsonObject);

        public abstract void failed();

        public abstract void canceld();
    }
}
