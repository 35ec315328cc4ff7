package com.yy.ourtimes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.ShareContent;
import com.yy.ourtimes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the fragments that share through QQ and Weibo: those SDKs answer through the activity
 * result of the fragment that started them, which goes on to ShareSdk here.
 */
public class ShareBaseFragment extends BaseFragment {

    /** WeChat's platform id in the share SDK. */
    private static final int PLATFORM_WECHAT = 5;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
    }

    /**
     * Shares a picture of the view and the page of the user with this uid to WeChat; the answer
     * comes to onShareSuc or onShareError.
     */
    protected void weixinshare(Context context, String uid, View view) {
        if (getActivity() == null) {
            return;
        }
        String imagePath = snapshot(context, view);
        ShareContent content = new ShareContent(PLATFORM_WECHAT, context.getString(R.string.share_invite_title),
                context.getString(R.string.share_invite_text), imagePath,
                context.getString(R.string.user_share_url, uid));
        ShareSdk.INSTANCE.share(getActivity(), content, new OnActionResultListener() {
            @Override
            public boolean isGetCode() {
                return false;
            }

            @Override
            public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
                onShareSuc(PLATFORM_WECHAT);
            }

            @Override
            public void onFail(int errCode) {
                onShareError(PLATFORM_WECHAT, ShareErrorUtil.getErrorMessage(errCode));
            }

            @Override
            public void onCancel() {
                onShareError(PLATFORM_WECHAT, ShareErrorUtil.getErrorMessage(25));
            }
        });
    }

    private String snapshot(Context context, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(context.getCacheDir(), "share_snapshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The share to the platform went through.
     */
    public void onShareSuc(int type) {
    }

    /**
     * The share to the platform failed or was cancelled, with the SDK's message.
     */
    public void onShareError(int type, String msg) {
    }
}
