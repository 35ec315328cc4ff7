package com.zennorix.huijiao.profit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zennorix.huijiao.profit.view.MyProfitActivity;
import com.yy.ourtimes.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoProfitApi;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the profit tests share: a signed-in user whose income (123.45 yuan withdrawable) and Alipay
 * account the server holds, and the my-profit screen opened by its own intent (no screen of the
 * first commit opens it).
 */
public final class ProfitTests {

    public static final String MOBILE = "13800000001";
    public static final String ALIPAY = "13912345678";

    private ProfitTests() {
    }

    public static HuijiaoApiServer.Account signedInWithIncome(boolean alipayBound) {
        freshServers();
        HuijiaoApiServer.Account me = signIn(HuijiaoApiServer.addAccount(MOBILE, "secret1", "小明"));
        HuijiaoProfitApi.setIncome(me, 12345, 500, 3000, 56789);
        if (alipayBound) {
            HuijiaoProfitApi.bindAlipay(me, "张三", ALIPAY);
        }
        return me;
    }

    /** My profit, once it shows the server's income. */
    public static MyProfitActivity openMyProfit(String withdrawable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class);
        MyProfitActivity profit = Robolectric.buildActivity(MyProfitActivity.class, intent).setup().get();
        waitUntil("the income", () -> withdrawable.equals(text(profit, R.id.can_checkout_profit)));
        return profit;
    }

    /** Lets the clock run, as time passes for a person. */
    public static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
