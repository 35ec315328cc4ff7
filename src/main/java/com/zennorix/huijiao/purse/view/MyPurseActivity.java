package com.zennorix.huijiao.purse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.purse.interactor.CoinsAmountAndTodayIncomeInteractor;
import com.yy.ourtimes.R;

/**
 * The user's purse: the ME coins held and today's income.
 */
public class MyPurseActivity extends BaseActivity {

    private CoinsAmountAndTodayIncomeInteractor interactor;

    public static void skipTo(Context context) {
        BaseActivity.skipTo(context, MyPurseActivity.class, new Intent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_my_purse);
        setTitle(R.string.my_purse_title);
        final TextView coins = findViewById(R.id.my_purse_coins);
        final TextView income = findViewById(R.id.my_purse_today_income);
        interactor = new CoinsAmountAndTodayIncomeInteractor();
        interactor.setCallback(new CoinsAmountAndTodayIncomeInteractor.Callback() {
            @Override
            public void onSuccess(long balance, long todayIncome) {
                coins.setText(String.valueOf(balance));
                income.setText(getString(R.string.my_purse_today_income, todayIncome / 100.0));
            }

            @Override
            public void onFail(String traceId) {
                showToast(getString(R.string.my_purse_query_failed));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        interactor.query();
    }

    @Override
    protected void onDestroy() {
        interactor.setCallback(null);
        super.onDestroy();
    }
}
