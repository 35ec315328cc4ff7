package com.yy.ourtimes.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The login screen's WeChat, QQ and Weibo buttons: the platforms' stand-ins hand back a token or a
 * code, the server signs the platform's account in, and a new account goes on to the base info.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @Test
    public void eachPlatformSignsItsAccountInAndANewOneFillsInTheBaseInfo() throws Exception {
        int[][] buttons = {{R.id.iv_wechat, 3}, {R.id.iv_qq, 2}, {R.id.iv_weibo, 1}};
        for (int[] button : buttons) {
            LoginManager.getInstance().logout();
            Activity entry = OurtimesSetup.launch();

            entry.findViewById(button[0]).performClick();
            if (button[0] == R.id.iv_wechat) {
                // WeChat answers by starting the app's wxapi entry, which hands the answer on and closes
                Activity answer = Robolectric.buildActivity(WXEntryActivity.class,
                        Screens.started(WXEntryActivity.class)).setup().get();
                assertTrue(answer.isFinishing());
            }

            Screens.started(FillBaseInfoActivity.class);
            assertEquals(button[1], LoginManager.getInstance().getLoginType());
            assertNotNull(OurtimesUserApi.profile(LoginManager.getInstance().getUid()));
        }
    }

    @Test
    public void aWeiboOnlySignInFetchesTheAccountAndClosesWithoutSigningIn() throws Exception {
        Activity entry = OurtimesSetup.launch();
        WXEntryActivity.startLogin(entry, AppConstants.LoginType.WEIBO_ONLY_LOGIN);
        Intent start = Screens.started(WXEntryActivity.class);
        Activity host = Robolectric.buildActivity(WXEntryActivity.class, start).setup().get();

        OurtimesSetup.waitFor(host::isFinishing);
        assertEquals(0, LoginManager.getInstance().getUid());
    }
}
