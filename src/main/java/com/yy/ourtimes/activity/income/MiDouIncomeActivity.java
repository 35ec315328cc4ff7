package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.entity.pay.AccountInfo;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.util.ToastUtils;

/**
 * 蜜豆收益 details: the MiDou the user holds and got today, this month and last month.
 */
public class MiDouIncomeActivity extends BaseActivity implements PayCallbacks.IncomeInfo {

    @InjectBean
    IncomeModel incomeModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MiDouIncomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_midou_income);
        incomeModel.queryIncomeInfo(hashCode());
    }

    @Override
    public void getIncomeInfoSuccess(AccountInfo accountInfo, int requestId) {
        if (requestId == hashCode() && accountInfo != null) {
            ((TextView) findViewById(R.id.tv_midou_amount)).setText(String.valueOf(accountInfo.midouAmount));
            ((TextView) findViewById(R.id.tv_today_income)).setText(String.valueOf(accountInfo.todayIncomeMidou));
            ((TextView) findViewById(R.id.tv_mouth_income)).setText(
                    String.valueOf(accountInfo.thisMonthIncomeMidou + accountInfo.todayIncomeMidou));
            ((TextView) findViewById(R.id.tv_last_mouth_income)).setText(String.valueOf(accountInfo.lastMonthIncomeMidou));
        }
    }

    @Override
    public void getIncomeInfoFailed(int errorCode, String message, int requestId) {
        if (requestId == hashCode()) {
            ToastUtils.show(this, message);
        }
    }
}
