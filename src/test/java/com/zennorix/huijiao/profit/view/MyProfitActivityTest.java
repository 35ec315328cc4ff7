package com.zennorix.huijiao.profit.view;

import android.app.AlertDialog;

import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoProfitApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.dialogMessage;
import static com.zennorix.huijiao.HuijiaoTests.nextStartedClass;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.profit.ProfitTests.ALIPAY;
import static com.zennorix.huijiao.profit.ProfitTests.openMyProfit;
import static com.zennorix.huijiao.profit.ProfitTests.signedInWithIncome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest {

    @Test
    public void showsTheIncomeTheServerHolds() {
        signedInWithIncome(true);
        MyProfitActivity profit = openMyProfit("123.4");

        assertEquals("5.0", text(profit, R.id.text_profit_day));
        assertEquals("30.0", text(profit, R.id.text_profit_month));
        assertEquals("567.8", text(profit, R.id.text_profit_total));
        waitUntil("the Alipay account", () -> "139****5678".equals(text(profit, R.id.text_profit_withdraw_account)));
    }

    @Test
    public void withdrawingNeedsAnAccountAndEnoughIncome() {
        HuijiaoApiServer.Account me = signedInWithIncome(false);
        HuijiaoProfitApi.setIncome(me, 500, 500, 500, 500);
        MyProfitActivity profit = openMyProfit("5.0");
        assertEquals("未设置", text(profit, R.id.text_profit_withdraw_account));

        click(profit, R.id.btn_profit_withdraw);
        assertEquals("提现前请先绑定支付宝账户", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);

        HuijiaoProfitApi.bindAlipay(me, "张三", ALIPAY);
        click(profit, R.id.btn_profit_withdraw);
        assertEquals("可提现金额满10元才能提现", dialogMessage());
        assertNull(nextStartedClass());
    }
}
