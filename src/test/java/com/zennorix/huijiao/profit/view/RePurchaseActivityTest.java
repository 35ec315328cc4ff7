package com.zennorix.huijiao.profit.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoProfitApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.profit.ProfitTests.MOBILE;
import static com.zennorix.huijiao.profit.ProfitTests.openMyProfit;
import static com.zennorix.huijiao.profit.ProfitTests.shown;
import static com.zennorix.huijiao.profit.ProfitTests.signedInWithIncome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubserver.HuijiaoApiServer.lastSmsCode;

@RunWith(RobolectricTestRunner.class)
public class RePurchaseActivityTest {

    /** Taps the amount at a row of the list and confirms it with the code sent to the phone. */
    private static void buy(Activity repurchase, RecyclerView amounts, int row) {
        ShadowToast.reset();
        amounts.getChildAt(row).performClick();
        assertToast("验证码发送成功");
        waitUntil("the code page", () -> shown(repurchase, R.id.edit_fragment_verify_code));
        type(repurchase, R.id.edit_fragment_verify_code, lastSmsCode(MOBILE));
        click(repurchase, R.id.btn_fragment_commit_verify);
    }

    @Test
    public void buyCoinsWithIncomeGoesThroughBilling() {
        HuijiaoApiServer.Account me = signedInWithIncome(true);
        HuijiaoProfitApi.setIncome(me, 5000, 0, 0, 5000);
        Activity profit = openMyProfit("50.0");
        click(profit, R.id.btn_profit_repurchase);
        Activity repurchase = next(profit);
        RecyclerView amounts = repurchase.findViewById(R.id.profit_repurchase_recyclerview);
        waitUntil("the amounts", () -> amounts.getChildCount() == 3
                && "50.0".equals(text(repurchase, R.id.tv_repurchase_checkout_profit)));
        assertEquals("0", text(repurchase, R.id.tv_repurse_bilincoin));
        assertEquals("980ME币", ((TextView) amounts.getChildAt(2).findViewById(R.id.hj_pay_amount_coins)).getText().toString());

        // 98 yuan is more than the income
        amounts.getChildAt(2).performClick();
        assertToast("可提现余额不足，购买失败");
        assertNull(lastSmsCode(MOBILE));

        // the billing stand-in answers unpaid: nothing is bought
        buy(repurchase, amounts, 1);
        assertToast("支付未完成，购买失败");
        assertEquals(5000, HuijiaoProfitApi.purse(me).income);
        assertEquals(0, HuijiaoProfitApi.purse(me).coins);

        // when the billing takes the payment, the coins are bought
        HuijiaoProfitApi.setRepurchasePaid(me, true);
        repurchase.onBackPressed();
        buy(repurchase, amounts, 1);
        assertToast("回购成功");
        waitUntil("the coins", () -> "300".equals(text(repurchase, R.id.tv_repurse_bilincoin))
                && "20.0".equals(text(repurchase, R.id.tv_repurchase_checkout_profit)));
        assertEquals(2000, HuijiaoProfitApi.purse(me).income);

        click(repurchase, R.id.hj_base_right_function);
        Activity records = next(repurchase);
        LinearLayout list = records.findViewById(R.id.hj_recharge_history_list);
        waitUntil("the repurchase record", () -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().endsWith("300ME币  30.00元"));
    }
}
