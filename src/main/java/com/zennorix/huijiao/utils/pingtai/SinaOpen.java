/*
 * Wraps the Weibo SDK for login authorization and sharing through a lazily created singleton. auth
 * starts SSO authorization and keeps the SsoHandler and an authorizing flag. authorizeCallBack
 * later forwards the activity result to that handler and then clears both, so one auth call pairs
 * with one callback. shareToSina checks that the Weibo app is installed and which API level it
 * supports, then sends either a text-and-image message or a text-only message.
 */
package com.zennorix.huijiao.utils.pingtai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.newlogin.common.LoginPageState;
import com.zennorix.huijiao.newlogin.helper.LogoutHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.InputStream;

public class SinaOpen {
	private static SinaOpen instance;
	private SsoHandler ssoHandler;
	AuthInfo authInfo;
	boolean authorizing = false;
	private SinaOpen() {

	}

	/**
	 * Created on first call; later calls return the same instance, which holds the pending
	 * authorization handler between auth and authorizeCallBack.
	 */
	public static SinaOpen getInstance() {
		if (instance == null) {
			instance = new SinaOpen();
		}
		return instance;
	}

	public interface ConstantS {

	}

	/**
	 * The share API is registered here only to check that the Weibo app is installed. When it is
	 * missing, a toast is shown and a UI event dismisses the login progress view for the current
	 * login page type; authListener is never called in that case.
	 */
	public void auth(Activity mActivity, WeiboAuthListener authListener) {
			IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
			mWeiboShareAPI.registerApp();
		// 判断是否安装手机微博
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {

			ToastUtil.showToast("你还没有安装微博", 1);
			LogoutHelper.sendUiChangeEvent(LoginPageState.getInstance().getPageType(),
					"dismissLoginProgressView", null,null);

		} else {
			//初始化授权
				authInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "http://app.example/index.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
			// Kept in a field because the result arrives later through authorizeCallBack, which
			// must hand it to this same handler.
			ssoHandler = new SsoHandler(mActivity, authInfo);
			ssoHandler.authorize(authListener);
			authorizing = true;
		}

	}

	/**
	 * Feed this from the activity's result handling. The result is forwarded only while an
	 * authorization started by auth is pending. The handler and the flag are then cleared whatever
	 * the request code, so any further result is ignored until auth runs again.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {

		if (authorizing && ssoHandler != null) {
			// SSO 授权回调
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				LogUtil.i("新浪微博身份验证", "新浪回调 authorizeCallBack ");
			} else {
				LogUtil.i("新浪微博身份验证", "新浪无法回调 authorizeCallBack ，" + " mSsoHandler is null");
			}
		}
		ssoHandler = null;
		authorizing = false;
	}

	/**
	 * 分享到新浪.
	 */
	public void shareToSina(Activity mActivity, String content,int iconRes,Bitmap bitmap,String transaction) {
		LogUtil.i("SinaOpen","content"+content + "resId"+iconRes + "bitmap"+bitmap +"transaction"+transaction);
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		// 判断是否安装手机微博
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			ToastUtil.showToast("你还没有安装微博", 1);
		} else {
			if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				// Example: a client reporting API level 10351 or higher gets text plus image,
				// while level 10350 falls through to sendTextOnly.
				if (supportApi >= 10351) {
					sendImageAndText(mActivity, mWeiboShareAPI, content,
							iconRes,bitmap, "http://app.example",transaction);
				} else {
					sendTextOnly(mActivity, mWeiboShareAPI, content,transaction);
				}
			} else {
				ToastUtil.showToast("您的客户端暂不支持分享功能");
			}
		}

	}

	/**
	 * 分享图文
	 */
	private void sendImageAndText(Activity mActivity, IWeiboShareAPI mWeiboShareAPI,
								  String shareText,int resId,Bitmap shareImg,
								  String url, String transaction) {

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = buildTextObject(shareText);

		// A positive resource id takes precedence over the bitmap; with resId 0 or below, the
		// bitmap passed in is used.
		if (resId>0){
			weiboMessage.imageObject = buildImageFromResource(resId);
		}else {
			weiboMessage.imageObject = buildImageObject(shareImg);

		}
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction string comes unchanged from shareToSina's caller.
		request.transaction = transaction;
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(mActivity, request);

	}

	/**
	 * 分享纯文本
	 */
	private void sendTextOnly(Activity mActivity, IWeiboShareAPI mWeiboShareAPI,
							  String shareText,  String transaction) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = buildTextObject(shareText);
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = transaction;
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(mActivity, request);
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject buildTextObject(String content) {
		TextObject textObject = new TextObject();
		textObject.text = content;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private ImageObject buildImageFromResource(int res) {
		ImageObject imageObject = new ImageObject();
		// Reads the raw resource through the application's resources, so no Activity context is
		// needed for the image.
		InputStream inputStream = BLHJApplication.app.getResources().openRawResource(res);
		Bitmap bitmap = new BitmapDrawable(BLHJApplication.app.getResources(), inputStream).getBitmap();
		imageObject.setImageObject(bitmap);
		return imageObject;
	}
	/**
	 * 创建图片消息对象。
	 *
	 * @return 图片消息对象。
	 */
	private ImageObject buildImageObject(Bitmap shareImg) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(shareImg);
		return imageObject;
	}



}
