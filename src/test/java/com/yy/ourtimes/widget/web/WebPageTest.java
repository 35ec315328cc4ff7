package com.yy.ourtimes.widget.web;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.income.AccountVerActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.WatchLiveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page opened from the app (WebViewActivity with its own intent): its title, and the page's
 * calls into the app through the nativeApp bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String PAGE = "http://127.0.0.1:18701/static/rules.html";

    private WebViewActivity screen;
    private ShadowWebView page;

    @Before
    public void openPage() {
        StubServers.startAll();
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        user.setUserSource(UserSource.PHONE.getValue());
        OurtimesSetup.signIn(user);

        Activity from = Robolectric.setupActivity(Activity.class);
        WebViewActivity.start(from, PAGE, "活动规则");
        screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = (WebView) screen.getSupportFragmentManager().findFragmentById(R.id.layout_web_container).getView();
        page = shadowOf(web);
    }

    @Test
    public void aPageOpensWithItsTitleThenThePagesOwnTitle() {
        TextView title = (TextView) screen.findViewById(R.id.tv_title);
        assertEquals("活动规则", title.getText().toString());
        assertEquals(PAGE + "?ourtimesversion=1.0", page.getLastLoadedUrl());

        page.getWebChromeClient().onReceivedTitle((WebView) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layout_web_container).getView(), "夏日活动");
        assertEquals("夏日活动", title.getText().toString());
    }

    @Test
    public void thePagesCallsOpenALiveShowTheSharePanelAndTheAccountCheck() {
        long hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
        String lid = OurtimesLiveApi.startLive(hostUid, "Evening");
        WebFragment.NativeJSObject bridge = (WebFragment.NativeJSObject) page.getJavascriptInterface("nativeApp");

        bridge.jumpLive("{\"uid\":" + hostUid + "}");
        WatchLiveInfo show = (WatchLiveInfo) Screens.started(WatchLiveActivity.class)
                .getSerializableExtra("EXTRA_WATCH_LIVE_INFO");
        assertEquals(lid, show.lid);

        // the share panel, closed without sharing, tells the page so
        bridge.share();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.dismiss();
        assertEquals("javascript:webApi.shareCallback(0)", page.getLastLoadedUrl());

        // a phone user checks the account by the phone's code
        bridge.loginVerify();
        Screens.started(AccountVerActivity.class);
    }
}
