package com.yy.android.sharesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.ShareLog;
import com.yy.android.sharesdk.model.ErrorRecord;
import com.yy.android.sharesdk.qq.QQSdkController;
import com.yy.android.sharesdk.qqweibo.QWeiboSdkController;
import com.yy.android.sharesdk.weibo.WeiboSdkController;
import com.yy.android.sharesdk.weixin.WeiXinSdkController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds one controller per platform id and keeps their tokens (in the SharedPreferences named by
 * the store key) and the messages of the errors they reported.
 */
class SdkControllerManager implements OnRecordListener {

    private static final String TAG = "SdkControllerManager";

    private final SparseArray<BaseSdkController> controllers = new SparseArray<BaseSdkController>();
    private final SparseArray<String> errorDescs = new SparseArray<String>();
    private Context context;
    private String storeKey = "share_sdk";

    SdkControllerManager() {
        controllers.put(5, new WeiXinSdkController(this, 5));
        controllers.put(200, new WeiXinSdkController(this, 200));
        controllers.put(6, new QQSdkController(this, 6));
        controllers.put(8, new QQSdkController(this, 8));
        controllers.put(7, new WeiboSdkController(this, 7));
        controllers.put(4, new QWeiboSdkController(this, 4));
    }

    void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    void setStoreKey(String storeKey) {
        this.storeKey = storeKey;
    }

    BaseSdkController getController(int platformId) {
        return controllers.get(platformId);
    }

    synchronized String getErrorDesc(int errCode) {
        return errorDescs.get(errCode);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void saveToken(TokenInfo info, int platformId) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(info);
            out.close();
            prefs().edit().putString(tokenKey(platformId), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .apply();
        } catch (IOException e) {
            ShareLog.e(TAG, "save token of %d failed: %s", platformId, e);
        }
    }

    @Override
    public TokenInfo obtainToken(int platformId) {
        String saved = prefs().getString(tokenKey(platformId), null);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            return (TokenInfo) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            ShareLog.e(TAG, "read token of %d failed: %s", platformId, e);
            return null;
        }
    }

    @Override
    public boolean clearToken(int platformId) {
        return prefs().edit().remove(tokenKey(platformId)).commit();
    }

    /**
     * The platform's own message, when the latest error of that code came with one, is the text of
     * that code.
     */
    @Override
    public synchronized void addErrorEntry(ErrorRecord error) {
        ShareLog.e(TAG, "platform %d error %d: %s", error.platformId, error.errCode, error.errMsg);
        if (TextUtils.isEmpty(error.errMsg)) {
            errorDescs.remove(error.errCode);
        } else {
            errorDescs.put(error.errCode, error.errMsg);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(storeKey, Context.MODE_PRIVATE);
    }

    private String tokenKey(int platformId) {
        return "token_" + platformId;
    }
}
