package com.zennorix.huijiao.newlogin.activity;

import android.app.Activity;
import android.content.Intent;

import com.zennorix.huijiao.ui.activity.login.LoginActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginFirstActivityTest {

    @Before
    public void setUp() {
        freshServers();
    }

    private static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LoginFirstActivity.class, launcher).setup().get();
    }

    @Test
    public void startWithoutAccountOffersSignInAndSignUp() {
        Activity first = launch();

        assertFalse(first.isFinishing());
        click(first, R.id.hj_login_first_register);
        Activity register = next(first);
        assertTrue(register instanceof LoginActivity);
        assertEquals("注册", register.getTitle().toString());
        click(first, R.id.hj_login_first_login);
        assertEquals("登录", next(first).getTitle().toString());
    }

    @Test
    public void startWithStoredAccountOpensMainScreen() {
        signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));

        Activity first = launch();

        assertTrue(first.isFinishing());
        Activity main = next(first);
        assertTrue(main instanceof MainActivity);
        assertEquals("Huijiao", text(main, R.id.hj_base_title));
    }
}
