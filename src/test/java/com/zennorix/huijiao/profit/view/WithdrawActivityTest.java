package com.zennorix.huijiao.profit.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoProfitApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.dialogMessage;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.nextStartedClass;
import static com.zennorix.huijiao.HuijiaoTests.open;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.profit.ProfitTests.ALIPAY;
import static com.zennorix.huijiao.profit.ProfitTests.MOBILE;
import static com.zennorix.huijiao.profit.ProfitTests.openMyProfit;
import static com.zennorix.huijiao.profit.ProfitTests.passTime;
import static com.zennorix.huijiao.profit.ProfitTests.shown;
import static com.zennorix.huijiao.profit.ProfitTests.signedInWithIncome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.HuijiaoApiServer.lastSmsCode;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        me = signedInWithIncome(true);
    }

    /** The withdraw screen as my profit starts it, for the Alipay account and the withdrawable income. */
    private static Activity openWithdraw(float withdrawable) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("account", ALIPAY).putExtra("amount", withdrawable));
    }

    private static void askToWithdraw(Activity withdraw, String amount) {
        type(withdraw, R.id.et_withdraw_amount, amount);
        click(withdraw, R.id.btn_withdraw);
    }

    private static void waitForCodePage(Activity withdraw) {
        waitUntil("the code page", () -> shown(withdraw, R.id.edit_fragment_verify_code) && lastSmsCode(MOBILE) != null);
    }

    /** Lets the pictures asked for arrive (they are fetched on another thread). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void withdrawFromMyProfitWithPhoneCode() {
        MyProfitActivity profit = openMyProfit("123.4");
        waitUntil("the Alipay account", () -> "139****5678".equals(text(profit, R.id.text_profit_withdraw_account)));
        click(profit, R.id.btn_profit_withdraw);
        waitUntil("the withdraw screen", () -> WithdrawActivity.class.getName().equals(nextStartedClass()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity withdraw = open(started);
        assertEquals("支付宝 139****5678", text(withdraw, R.id.tv_withdraw_alipay));

        click(withdraw, R.id.rl_checkbox_agree);
        askToWithdraw(withdraw, "100");
        waitForCodePage(withdraw);
        assertEquals("138****0001", text(withdraw, R.id.tv_fragment_verify_code_phone));
        type(withdraw, R.id.edit_fragment_verify_code, lastSmsCode(MOBILE));
        click(withdraw, R.id.btn_fragment_commit_verify);

        waitUntil("the finish page", () -> shown(withdraw, R.id.tv_withdraw_amount));
        assertEquals("100.0元", text(withdraw, R.id.tv_withdraw_amount));
        assertEquals("139****5678", text(withdraw, R.id.tv_withdraw_alipay_acount));
        assertEquals(2345, HuijiaoProfitApi.purse(me).income);
        assertEquals(10000, HuijiaoProfitApi.purse(me).withdrawRecords.get(0).getIntValue("amount"));

        click(withdraw, R.id.btn_fragment_finish_ok);
        assertTrue(withdraw.isFinishing());
        shadowOf(profit).receiveResult(started, shadowOf(withdraw).getResultCode(), shadowOf(withdraw).getResultIntent());
        waitUntil("the income lowered", () -> "23.4".equals(text(profit, R.id.can_checkout_profit)));
    }

    @Test
    public void amountChecks() {
        HuijiaoProfitApi.setIncome(me, 600000, 0, 0, 600000);
        Activity withdraw = openWithdraw(6000f);

        askToWithdraw(withdraw, "100");
        assertToast("请先阅读并同意主播签约协议");
        click(withdraw, R.id.rl_checkbox_agree);
        askToWithdraw(withdraw, "");
        assertToast("请输入提现金额");
        askToWithdraw(withdraw, "05");
        assertToast("请输入有效提现金额");

        askToWithdraw(withdraw, "0.00");
        assertEquals("提现金额不能为0", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        askToWithdraw(withdraw, "6000.5");
        assertEquals("提现金额不能超过可提现余额", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        askToWithdraw(withdraw, "5");
        assertEquals("单次提现金额不能少于10元", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        // 5000 and more need the ID card data first
        askToWithdraw(withdraw, "5000");
        assertEquals("同意请先提交身份证资料", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        Activity upload = next(withdraw);
        type(upload, R.id.hj_id_card_name, "张三");
        type(upload, R.id.hj_id_card_number, "11010519491231002X");
        click(upload, R.id.hj_id_card_submit);
        assertToast("提交成功");
        assertEquals("11010519491231002X", HuijiaoProfitApi.purse(me).idCardNum);
        assertNull("no code was sent", lastSmsCode(MOBILE));
    }

    @Test
    public void aDecimalAmountIsWithdrawnToTheCent() {
        Activity withdraw = openWithdraw(123.45f);
        click(withdraw, R.id.rl_checkbox_agree);
        askToWithdraw(withdraw, "10.11");
        waitForCodePage(withdraw);
        type(withdraw, R.id.edit_fragment_verify_code, lastSmsCode(MOBILE));
        click(withdraw, R.id.btn_fragment_commit_verify);

        waitUntil("the finish page", () -> shown(withdraw, R.id.tv_withdraw_amount));
        assertEquals(1011, HuijiaoProfitApi.purse(me).withdrawRecords.get(0).getIntValue("amount"));
        assertEquals(12345 - 1011, HuijiaoProfitApi.purse(me).income);
    }

    @Test
    public void wrongCodesAndTheCountDown() {
        Activity withdraw = openWithdraw(123.45f);
        click(withdraw, R.id.rl_checkbox_agree);
        askToWithdraw(withdraw, "20");
        waitForCodePage(withdraw);

        type(withdraw, R.id.edit_fragment_verify_code, "000000".equals(lastSmsCode(MOBILE)) ? "111111" : "000000");
        click(withdraw, R.id.btn_fragment_commit_verify);
        assertToast("验证码错误");
        assertEquals(12345, HuijiaoProfitApi.purse(me).income);

        // a new code can be asked for when the count-down is over; the server wants a picture code for the
        // number's codes past MAX_TOKENS_WITHOUT_PICTURE
        for (int i = 1; i <= HuijiaoApiServer.MAX_TOKENS_WITHOUT_PICTURE; i++) {
            assertTrue(shown(withdraw, R.id.btn_fragment_resend_code));
            assertFalse(shown(withdraw, R.id.btn_fragment_resend_btn));
            passTime(Duration.ofSeconds(30));
            assertTrue(shown(withdraw, R.id.btn_fragment_resend_btn));
            click(withdraw, R.id.btn_fragment_resend_btn);
            if (i < HuijiaoApiServer.MAX_TOKENS_WITHOUT_PICTURE) {
                waitUntil("the count-down again", () -> shown(withdraw, R.id.btn_fragment_resend_code));
            }
        }
        // the picture page comes with the server's answer
        waitUntil("the picture code", () -> shown(withdraw, R.id.bt_verycode_image)
                && ((ImageView) withdraw.findViewById(R.id.bt_verycode_image)).getDrawable() != null);
        settle();

        ShadowToast.reset();
        String shownPicture = HuijiaoApiServer.lastGraphCode();
        type(withdraw, R.id.et_input_vercode, "abcd");
        click(withdraw, R.id.bt_submit_vercode);
        assertToast("验证码错误");
        waitUntil("a new picture", () -> !shownPicture.equals(HuijiaoApiServer.lastGraphCode()));
        settle();

        type(withdraw, R.id.et_input_vercode, HuijiaoApiServer.lastGraphCode());
        click(withdraw, R.id.bt_submit_vercode);
        assertToast("验证码发送成功");
        waitUntil("the code page again", () -> shown(withdraw, R.id.edit_fragment_verify_code));
        type(withdraw, R.id.edit_fragment_verify_code, lastSmsCode(MOBILE));
        click(withdraw, R.id.btn_fragment_commit_verify);
        waitUntil("the finish page", () -> shown(withdraw, R.id.tv_withdraw_amount));
        assertEquals(10345, HuijiaoProfitApi.purse(me).income);
    }
}
