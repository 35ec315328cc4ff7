package com.yy.ourtimes.activity.income;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.certification.CertificationActivity;
import com.yy.ourtimes.activity.certification.CertificationFinishActivity;
import com.yy.ourtimes.activity.certification.ConfirmPhoneNumberActivity;
import com.yy.ourtimes.activity.certification.UploadCertificateActivity;
import com.yy.ourtimes.activity.photo.SelectProfileActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.PayOptionDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.widget.web.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;

import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;
import stubserver.StubServers;

import static com.yy.ourtimes.OurtimesSetup.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Income, withdrawing, certification and pay options, each from the screen's own intent as the app
 * starts it, for a user signed in by phone, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobsTest {

    private String phone;
    private long uid;
    private Activity home;

    @Before
    public void signIn() {
        StubServers.startAll();
        phone = Screens.newPhone();
        uid = OurtimesUserApi.addUser(phone, "pw123456", "主播甲");
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNick("主播甲");
        user.setUsername(phone);
        user.setUserSource(UserSource.PHONE.getValue());
        OurtimesSetup.signIn(user);
        home = Robolectric.setupActivity(Activity.class);
    }

    private IncomeActivity openIncome() {
        IncomeActivity.start(home);
        return Screens.opened(IncomeActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void incomeShowsWhatTheServerHoldsAndLeadsToTheRules() {
        OurtimesLiveApi.setIncome(uid, 1234);
        IncomeActivity income = openIncome();
        waitFor(() -> "¥12.34".equals(text(income, R.id.tv_not_withdraw)));
        assertEquals("1234", text(income, R.id.tv_today_income));
        assertEquals("¥12.34", text(income, R.id.tv_all_money));
        // the account comes with its own answer
        waitFor(() -> "未绑定收款账户".equals(text(income, R.id.tv_income_account)));

        income.findViewById(R.id.income_rule).performClick();
        Intent rules = Screens.started(WebViewActivity.class);
        assertTrue(rules.getExtras().toString().contains("commission_rules.html"));
    }

    /** An income of 12.34 and no account yet: a withdraw, which the server refuses, and the offer to bind taken. */
    private IncomeActivity withdrawUnbound() {
        OurtimesLiveApi.setIncome(uid, 1234);
        IncomeActivity income = openIncome();
        waitFor(() -> "¥12.34".equals(text(income, R.id.tv_not_withdraw)));
        income.findViewById(R.id.tv_withdraw).performClick();
        ConfirmDialog[] ask = new ConfirmDialog[1];
        waitFor(() -> (ask[0] = Screens.dialog(income, ConfirmDialog.class)) != null);
        assertEquals("还没有绑定收款账户", ((TextView) ask[0].getView().findViewById(R.id.tv_message)).getText().toString());
        ask[0].getView().findViewById(R.id.tv_confirm).performClick();
        return income;
    }

    @Test
    public void withdrawingAsksToBindFirstThenChecksTheAmountLowersTheIncomeAndIsRecorded() {
        IncomeActivity income = withdrawUnbound();
        // The phone user is led to prove his number.
        AccountVerActivity verify = Screens.opened(AccountVerActivity.class);
        waitFor(() -> OurtimesUserApi.smsCode("register", phone) != null);
        type(verify, R.id.et_verification_code, OurtimesUserApi.smsCode("register", phone));
        verify.findViewById(R.id.tv_next_step).performClick();
        waitFor(verify::isFinishing);

        // and then binds the account
        WithdrawAccountBindActivity bind = Screens.opened(WithdrawAccountBindActivity.class);
        type(bind, R.id.et_account, "pay@example.com");
        bind.findViewById(R.id.tv_bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals("pay@example.com", OurtimesUserApi.incomeAccount(uid).get("account").getAsString());

        income.findViewById(R.id.tv_withdraw).performClick();
        WithdrawActivity withdraw = Screens.opened(WithdrawActivity.class);
        assertEquals("可提现 12.34 元", ((EditText) withdraw.findViewById(R.id.et_money_amount)).getHint().toString());
        String[][] refused = {{"0", "提现金额不能为0"}, {"20", "提现金额不能超过余额"}, {"0.5", "可提现金额不足"}};
        for (String[] amount : refused) {
            type(withdraw, R.id.et_money_amount, amount[0]);
            withdraw.findViewById(R.id.tv_withdraw).performClick();
            waitFor(() -> amount[1].equals(Screens.notice()));
        }
        type(withdraw, R.id.et_money_amount, "5");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        WithdrawSuccessActivity done = Screens.opened(WithdrawSuccessActivity.class);
        assertEquals("¥5.00", text(done, R.id.tv_money_amount));
        assertEquals(734, OurtimesLiveApi.income(uid));

        shadowOf(income).clickMenuItem(R.id.action_save);
        WithdrawRecordActivity records = Screens.opened(WithdrawRecordActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("¥5.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void withdrawOpenedWithoutTheBalanceFetchesItAndSendsAnAmountWithinIt() {
        OurtimesLiveApi.setIncome(uid, 1234);
        home.startActivity(new Intent(home, WithdrawActivity.class));
        WithdrawActivity withdraw = Screens.opened(WithdrawActivity.class);
        EditText amount = (EditText) withdraw.findViewById(R.id.et_money_amount);
        waitFor(() -> amount.getHint() != null && "可提现 12.34 元".equals(amount.getHint().toString()));
        type(withdraw, R.id.et_money_amount, "5");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        // the server has it, and asks for an account first
        waitFor(() -> Screens.dialog(withdraw, ConfirmDialog.class) != null);
    }

    @Test
    public void aQqUsersWithdrawWithoutAnAccountChecksQqThenBindsTheAccountEntered() {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setNick("主播甲");
        user.setUserSource(UserSource.QQ.getValue());
        OurtimesSetup.signIn(user);
        IncomeActivity income = withdrawUnbound();
        // QQ (its stand-in) passes the account check: the bind screen opens.
        WithdrawAccountBindActivity bind = Screens.opened(WithdrawAccountBindActivity.class);
        type(bind, R.id.et_account, "qq-pay@example.com");
        bind.findViewById(R.id.tv_bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals("qq-pay@example.com", OurtimesUserApi.incomeAccount(uid).get("account").getAsString());
        assertEquals(StringUtils2.formatAccount("qq-pay@example.com"), text(income, R.id.tv_income_account));
    }

    @Test
    public void certificationGoesThroughItsStepsInOrderAndTheServerKeepsIt() throws IOException {
        CertificationActivity.start(home);
        CertificationActivity apply = Screens.opened(CertificationActivity.class);
        apply.findViewById(R.id.tv_apply_cer).performClick();
        UploadCertificateActivity upload = Screens.opened(UploadCertificateActivity.class);

        upload.findViewById(R.id.iv_camera).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(SelectProfileActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "certificate.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("profilePath", photo.getPath()));
        // Next goes on once the picture is up.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            shadowOf(upload).clickMenuItem(R.id.action_save);
            while ((next[0] = shadowOf(upload).getNextStartedActivity()) != null) {
                if (ConfirmPhoneNumberActivity.class.getName().equals(next[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        ConfirmPhoneNumberActivity confirm = Robolectric.buildActivity(ConfirmPhoneNumberActivity.class, next[0]).setup().get();
        type(confirm, R.id.et_phone, "13800001111");
        shadowOf(confirm).clickMenuItem(R.id.action_save);

        Screens.started(CertificationFinishActivity.class);
        JsonObject profile = OurtimesUserApi.profile(uid);
        assertEquals(1, profile.get("applyStatus").getAsInt());
        assertEquals("13800001111", profile.get("certificationPhone").getAsString());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Screens.load(profile.get("certificationPic").getAsString()));
    }

    @Test
    public void aGiftBoughtOnAWebPageWithAlipayIsAnsweredUnpaidAndSaysSo() throws Exception {
        OurtimesLiveApi.setPaid(false);
        WebViewActivity.start(home, "about:blank", "礼物");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                Screens.started(WebViewActivity.class)).setup();
        WebViewActivity page = controller.get();
        WebFragment fragment = (WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.layout_web_container);
        Object nativeApp = shadowOf(findWebView(fragment.getView())).getJavascriptInterface("nativeApp");
        // What the page's buy button calls.
        Method buy = nativeApp.getClass().getMethod("buyProduct", String.class);
        buy.invoke(nativeApp, "{\"srcamount\":6,\"propId\":1001}");

        PayOptionDialog options = Screens.dialog(page, PayOptionDialog.class);
        assertNotNull(options);
        assertEquals("支付 6 元", ((TextView) options.getView().findViewById(R.id.tv_real_money)).getText().toString());
        options.getView().findViewById(R.id.rl_aliPay).performClick();
        waitFor(() -> "购买失败".equals(Screens.notice()));
        // A page left open would answer later tests' shares.
        controller.pause().stop().destroy();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
