package com.yy.ourtimes.activity.live;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.ShareContent;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.ShareCallback;
import com.yy.ourtimes.util.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's portrait is loaded: shares the live (the host's name, the text, the portrait and the
 * live's page) to the chosen platform, and tells the screens (ShareCallback.OnShare, tagged with
 * the sharing screen's hash code) how it went.
 */
public class ShareImageCallback extends SimpleTarget<Bitmap> {

    @InjectBean
    LiveModel liveModel;

    private final ShareBaseActivity activity;
    private final String shareText;
    private final UserInfo hostInfo;
    private final String lid;
    private final int shareType;

    public ShareImageCallback(ShareBaseActivity activity, String shareText, UserInfo hostInfo, String lid, int shareType) {
        this.activity = activity;
        this.shareText = shareText;
        this.hostInfo = hostInfo;
        this.lid = lid;
        this.shareType = shareType;
        DI.inject(this);
    }

    public ShareImageCallback(ShareBaseActivity activity, UserInfo hostInfo, String lid, int shareType) {
        this(activity, null, hostInfo, lid, shareType);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        share(save(bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        share(null);
    }

    private String save(Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "live_share_" + lid + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private void share(String imagePath) {
        String text = StringUtils2.isEmpty(shareText) ? liveModel.getShareText(shareType) : shareText;
        String title = activity.getString(R.string.live_share_title, hostInfo.getNick());
        String url = activity.getString(R.string.live_share_url, lid);
        final int tag = activity.hashCode();
        ShareSdk.INSTANCE.share(activity, new ShareContent(shareType, title, text, imagePath, url),
                new OnActionResultListener() {
                    @Override
                    public boolean isGetCode() {
                        return false;
                    }

                    @Override
                    public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
                        NotificationCenter.INSTANCE.getObserver(ShareCallback.OnShare.class).onShareSuc(shareType, tag);
                    }

                    @Override
                    public void onFail(int errCode) {
                        NotificationCenter.INSTANCE.getObserver(ShareCallback.OnShare.class)
                                .onShareError(shareType, ShareErrorUtil.getErrorMessage(errCode), tag);
                    }

                    @Override
                    public void onCancel() {
                        NotificationCenter.INSTANCE.getObserver(ShareCallback.OnShare.class)
                                .onShareError(shareType, ShareErrorUtil.getErrorMessage(25), tag);
                    }
                });
    }
}
