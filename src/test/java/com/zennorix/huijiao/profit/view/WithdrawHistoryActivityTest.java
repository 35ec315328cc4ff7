package com.zennorix.huijiao.profit.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoProfitApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.profit.ProfitTests.openMyProfit;
import static com.zennorix.huijiao.profit.ProfitTests.shown;
import static com.zennorix.huijiao.profit.ProfitTests.signedInWithIncome;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WithdrawHistoryActivityTest {

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Activity openHistory() {
        Activity profit = openMyProfit("123.4");
        click(profit, R.id.btn_profit_withdraw_history);
        return next(profit);
    }

    @Test
    public void showsTheRecordsTheServerKeeps() {
        HuijiaoApiServer.Account me = signedInWithIncome(true);
        HuijiaoProfitApi.addWithdrawRecord(me, 500, 1500033600000L, 1); // 2017-07-14 12:00 UTC
        HuijiaoProfitApi.addWithdrawRecord(me, 1250, 1510000000000L, 2);
        HuijiaoProfitApi.addWithdrawRecord(me, 10000, 1520000000000L, 0);

        Activity history = openHistory();
        RecyclerView list = history.findViewById(R.id.my_purse_history_recycleview);
        waitUntil("the records", () -> list.getChildCount() == 3);

        assertEquals("100.0元", cell(list, 0, R.id.pay_count));
        assertEquals("提现中", cell(list, 0, R.id.pay_status));
        assertEquals("12.5元", cell(list, 1, R.id.pay_count));
        assertEquals("提现失败", cell(list, 1, R.id.pay_status));
        assertEquals("5.0元", cell(list, 2, R.id.pay_count));
        assertEquals("已到账", cell(list, 2, R.id.pay_status));
        assertEquals("13912345678", cell(list, 2, R.id.purse_pay_channel));
        assertEquals("2017-07-14", cell(list, 2, R.id.pay_time).substring(0, 10));
        assertEquals(View.GONE, history.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        signedInWithIncome(true);
        Activity history = openHistory();
        waitUntil("the empty view", () -> shown(history, R.id.rl_nodata));
    }
}
