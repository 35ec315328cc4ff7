package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumBindActivityTest {

    private static final String NEW_MOBILE = "13700000002";
    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        freshServers();
        // an account made by a QQ sign-in has no phone
        me = signIn(HuijiaoApiServer.addAccount("", "secret1", "小明"));
    }

    /** Settings, account security, the phone row: the binding screen. */
    private static Activity bindScreen() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.account_security);
        Activity security = next(settings);
        TextView phoneRow = (TextView) ((LinearLayout) ((ScrollView) ((android.view.ViewGroup)
                security.findViewById(R.id.hj_base_content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        waitUntil("the bound number", () -> "手机号：未绑定".contentEquals(phoneRow.getText()));
        phoneRow.performClick();
        return next(security);
    }

    /** Waits out the double-click guard of the screen's buttons, as a person's taps are apart. */
    private static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    private static void sendCode(Activity bind, String mobile) throws InterruptedException {
        type(bind, R.id.et_phone_num, mobile);
        pause();
        click(bind, R.id.bt_send_verify_code);
    }

    @Test
    public void bindPhoneWithCode() throws Exception {
        Activity bind = bindScreen();
        sendCode(bind, NEW_MOBILE);
        waitUntil("the code", () -> HuijiaoApiServer.lastSmsCode(NEW_MOBILE) != null);
        waitUntil("the count-down", () -> text(bind, R.id.bt_send_verify_code).endsWith("秒"));
        assertFalse(bind.findViewById(R.id.bt_send_verify_code).isEnabled());

        type(bind, R.id.et_verify_code, HuijiaoApiServer.lastSmsCode(NEW_MOBILE));
        pause();
        click(bind, R.id.bt_next);

        assertToast("绑定手机号成功");
        waitUntil("the bound number shown", () -> "137****0002".equals(text(bind, R.id.bind_mobile_text)));
        assertEquals(NEW_MOBILE, HuijiaoApiServer.account(me.userId).mobile);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity bind = bindScreen();
        sendCode(bind, NEW_MOBILE);
        waitUntil("the code", () -> HuijiaoApiServer.lastSmsCode(NEW_MOBILE) != null);
        String wrong = "000000".equals(HuijiaoApiServer.lastSmsCode(NEW_MOBILE)) ? "111111" : "000000";

        type(bind, R.id.et_verify_code, wrong);
        pause();
        click(bind, R.id.bt_next);

        assertToast("验证码错误");
        assertEquals("", HuijiaoApiServer.account(me.userId).mobile);
    }

    @Test
    public void badOrTakenNumberIsRefused() throws Exception {
        HuijiaoApiServer.addAccount("13600000003", "secret2", "小红");
        Activity bind = bindScreen();

        sendCode(bind, "12345");
        assertToast("手机号错误");
        sendCode(bind, "13600000003");
        assertToast("该手机号已被其他账号绑定");
    }
}
