package com.yy.android.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.android.api.WeiboAPI;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.AppConfig;
import com.yy.android.sharesdk.model.ShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ShareSdk's content rules and the answers of the platforms (success, cancel, error) as their
 * stand-ins give them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {

    private static final String LINK = "http://127.0.0.1:18701/live/share?lid=7";

    /** What a listener was told: "ok <code>", "cancel" or "fail <errCode>". */
    static class Result implements OnActionResultListener {
        String outcome;

        public boolean isGetCode() {
            return false;
        }

        public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String code) {
            outcome = "ok " + code;
        }

        public void onFail(int errCode) {
            outcome = "fail " + errCode;
        }

        public void onCancel() {
            outcome = "cancel";
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareSdk.INSTANCE.initContext(app);
        for (int platform : new int[]{4, 5, 6, 7, 8, 200}) {
            ShareSdk.INSTANCE.initKeyInfo(platform, "801234", "wx-app", "secret", new AppConfig());
        }
        WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
        WeiboShareSDK.answer = WBConstants.ErrorCode.ERR_OK;
        Tencent.shareAnswer = Tencent.ANSWER_COMPLETE;
        WeiboAPI.answer = WeiboAPI.ANSWER_SUCCESS;
    }

    private Result share(ShareContent content) {
        Result result = new Result();
        ShareSdk.INSTANCE.share(activity, content, result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Hands WeChat's answer (the entry activity it started) back to the SDK, as the entry activity does. */
    private void answerWeChat() {
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", answer.getComponent().getClassName());
        ShareSdk.INSTANCE.registerWeiXinEventHandler(answer, new IWXAPIEventHandler() {
            public void onReq(BaseReq req) {
            }

            public void onResp(BaseResp resp) {
                ShareSdk.INSTANCE.handleWeiXinOnResp(resp);
            }
        });
    }

    @Test
    public void textRulesOfAPost() {
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 141; i++) {
            longText.append('字');
        }
        assertEquals("fail 12", share(new ShareContent(7, "t", longText.toString(), null, null)).outcome);
        assertEquals("fail 11", share(new ShareContent(7, "t", "", null, null)).outcome);
        assertEquals("fail 12", share(new ShareContent(4, "t", longText.substring(0, 120), null, LINK)).outcome);
        assertEquals("fail 24", share(null).outcome);
        assertEquals("分享的文字超过了字数限制", ShareErrorUtil.getErrorMessage(12));

        assertEquals("ok {\"ret\":0,\"data\":{\"id\":\"" + (WeiboAPI.posts.size() + 1) + "\"}}",
                share(new ShareContent(4, "t", "直播中", null, LINK)).outcome);
        assertEquals("直播中 " + LINK, WeiboAPI.posts.get(WeiboAPI.posts.size() - 1).content);
    }

    @Test
    public void linkOrPictureRules() {
        assertEquals("fail 14", share(new ShareContent(6, "t", "text", null, null)).outcome);
        assertEquals("fail 14", share(new ShareContent(8, "t", "text", "http://127.0.0.1:18703/a.png", null)).outcome);

        assertEquals("ok {\"ret\":0}", share(new ShareContent(6, "title", "text", "http://127.0.0.1:18703/a.png", LINK)).outcome);
        Bundle qq = Tencent.sharedBundles.get(Tencent.sharedBundles.size() - 1);
        assertEquals(QQShare.SHARE_TO_QQ_TYPE_DEFAULT, qq.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
        assertEquals(LINK, qq.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("http://127.0.0.1:18703/a.png", qq.getString(QQShare.SHARE_TO_QQ_IMAGE_URL));

        share(new ShareContent(200, "title", "text", null, LINK));
        SendMessageToWX.Req page = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.scene);
        assertEquals(LINK, ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        share(new ShareContent(5, "title", "text only", null, null));
        SendMessageToWX.Req text = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
        assertEquals("text only", ((WXTextObject) text.message.mediaObject).text);
    }

    @Test
    public void weChatAnswers() {
        Result result = share(new ShareContent(5, "title", "text", null, LINK));
        answerWeChat();
        assertTrue(result.outcome.startsWith("ok share"));

        WXAPIFactory.answer = BaseResp.ErrCode.ERR_USER_CANCEL;
        result = share(new ShareContent(5, "title", "text", null, LINK));
        answerWeChat();
        assertEquals("cancel", result.outcome);

        WXAPIFactory.answer = BaseResp.ErrCode.ERR_SENT_FAILED;
        result = share(new ShareContent(5, "title", "text", null, LINK));
        answerWeChat();
        assertEquals("fail 10", result.outcome);
        assertEquals("stand-in WeChat answered -3", ShareSdk.INSTANCE.getErrorDesc(10));
    }

    @Test
    public void weiboAndQQAnswers() {
        WeiboShareSDK.answer = WBConstants.ErrorCode.ERR_CANCEL;
        Result result = share(new ShareContent(7, "title", "直播中", null, LINK));
        SendMultiMessageToWeiboRequest post = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sentRequests
                .get(WeiboShareSDK.sentRequests.size() - 1);
        assertEquals("直播中 " + LINK, post.multiMessage.textObject.text);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBConstants.ACTIVITY_REQ_SDK, answer.getAction());
        ShareSdk.INSTANCE.registerWBResponse(answer, ShareSdk.INSTANCE::handleWbOnResp);
        assertEquals("cancel", result.outcome);

        Tencent.shareAnswer = Tencent.ANSWER_ERROR;
        assertEquals("fail 10", share(new ShareContent(8, "title", "text", null, LINK)).outcome);
        assertEquals("stand-in QQ share failed", ShareErrorUtil.getErrorMessage(10));
        Tencent.shareAnswer = Tencent.ANSWER_CANCEL;
        assertEquals("cancel", share(new ShareContent(6, "title", "text", null, LINK)).outcome);
    }
}
