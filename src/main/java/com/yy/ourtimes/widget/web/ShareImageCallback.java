package com.yy.ourtimes.widget.web;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.ShareContent;

import java.io.File;

/**
 * The web page's share image is downloaded: shares the page (its title, text, image and link, as
 * the page's screen was started with) to the chosen platform, and tells the page's fragment how it
 * went.
 */
public class ShareImageCallback extends SimpleTarget<File> {

    private final WebFragment fragment;
    private final int platform;

    public ShareImageCallback(WebFragment fragment, int platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
        share(file.getPath());
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        share(null);
    }

    private void share(String imagePath) {
        if (fragment.getActivity() == null) {
            return;
        }
        ShareContent content = new ShareContent(platform, fragment.shareTitle, fragment.shareContent, imagePath,
                fragment.shareLink);
        ShareSdk.INSTANCE.share(fragment.getActivity(), content, new OnActionResultListener() {
            @Override
            public boolean isGetCode() {
                return false;
            }

            @Override
            public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
                fragment.onShareSuc(platform, fragment.hashCode());
            }

            @Override
            public void onFail(int errCode) {
                fragment.onShareError(platform, ShareErrorUtil.getErrorMessage(errCode), fragment.hashCode());
            }

            @Override
            public void onCancel() {
                fragment.onShareError(platform, ShareErrorUtil.getErrorMessage(25), fragment.hashCode());
            }
        });
    }
}
