package com.yy.android.independentlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.yy.android.independentlogin.db.AccountFactory;
import com.yy.android.independentlogin.entity.AccountInfo;
import com.yy.android.independentlogin.ui.webview.LoginWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The account SDK: its account store, the signed-in session and the web login page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LoginManager.getInstance().init(app);
    }

    @Test
    public void accountStoreKeepsUpdatesAndRemovesAccounts() {
        AccountFactory store = AccountFactory.INSTANCE;
        store.clearAccounts();
        store.saveAccount("13800000001", "pw1", 1000L, "11", "p1.png");
        store.saveAccount("13800000002", "pw2", 3000L, "22", "p2.png");
        store.saveAccount("13800000001", "pw1-new", 5000L, "11", "p1b.png");
        store.saveKeyValue("lastServer", "127.0.0.1");

        List<AccountInfo> accounts = store.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("13800000001", accounts.get(0).accountName);
        AccountInfo first = store.getAccount("13800000001");
        assertEquals("pw1-new", first.accountPwd);
        assertEquals("5000", first.lastLoginTime);
        assertEquals(11L, first.uid);
        assertEquals("p1b.png", first.portrait);

        store.deleteAccount("13800000001");
        assertNull(store.getAccount("13800000001"));
        assertEquals(1, store.getAccounts().size());
    }

    @Test
    public void sessionOfTheSignedInUserOutlivesALostConnection() {
        LoginManager.getInstance().onLoginSuccess(-1, 1001L, "u1001", "tok", "13800000003", "pw", "");
        assertEquals("13800000003", AccountFactory.INSTANCE.getAccount("13800000003").accountName);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LoginManager.getInstance().checkLoginState();
        assertEquals(1001L, LoginManager.getInstance().getUid());
        assertEquals("u1001,tok", LoginManager.getInstance().getUserId() + "," + LoginManager.getInstance().getToken());
        assertEquals(-1, LoginManager.getInstance().getLoginType());

        LoginManager.getInstance().logout();
        assertEquals(0L, LoginManager.getInstance().getUid());
    }

    @Test
    public void webLoginPageHandsTheCodeOfTheRedirect() {
        final List<String> answers = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SnsTool.INSTANCE.startAuth(host, "http://127.0.0.1:18701/oauth/authorize", "http://127.0.0.1:18701/oauth/back",
                new SnsTool.AuthListener() {
                    public void onAuthCode(String code) {
                        answers.add("code " + code);
                    }

                    public void onAuthFailed(String url) {
                        answers.add("failed");
                    }
                });
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<LoginWebViewActivity> page = Robolectric.buildActivity(LoginWebViewActivity.class, started).setup();
        WebView webView = findWebView(page.get().getWindow().getDecorView());
        assertEquals("http://127.0.0.1:18701/oauth/authorize", shadowOf(webView).getLastLoadedUrl());

        assertTrue(!shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18701/oauth/step2")
                && answers.isEmpty());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:18701/oauth/back?code=abc");
        assertEquals("[code abc]", answers.toString());
        assertTrue(page.get().isFinishing());
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
