package com.zennorix.network.loopj;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.ui.activity.AccountSecurityActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.nextStartedClass;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A request refused for an expired token gets a new token and is sent again; when no new token can
 * be had, the user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        freshServers();
        me = signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));
    }

    private static TextView phoneRow(Activity security) {
        return (TextView) ((LinearLayout) ((ScrollView) ((android.view.ViewGroup)
                security.findViewById(R.id.hj_base_content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() {
        String oldToken = AccountManager.getInstance().getCurrentAccount().getAccessToken();
        HuijiaoApiServer.expireTokens();

        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();

        waitUntil("the bound number", () -> "手机号：138****0001".contentEquals(phoneRow(security).getText()));
        String newToken = AccountManager.getInstance().getCurrentAccount().getAccessToken();
        assertNotEquals(oldToken, newToken);
        assertTrue(HuijiaoApiServer.isTokenValid(newToken));
    }

    @Test
    public void tokenThatCannotBeRefreshedSignsOut() {
        HuijiaoApiServer.signOutEverywhere(me.userId);

        Robolectric.buildActivity(AccountSecurityActivity.class).setup();

        waitUntil("the start screen", () -> LoginFirstActivity.class.getName().equals(nextStartedClass()));
        assertTrue(AccountManager.getInstance().getCurrentAccount() == null);
    }
}
