package com.zennorix.huijiao.purse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.purse.PayRecordUtils;
import com.zennorix.huijiao.purse.interactor.yyturnover.protocol.RechargeRecord;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.yy.ourtimes.R;

/**
 * The ME coins bought: paid for, or (extra "repurchase") bought back with income; one line each,
 * newest first.
 */
public class MyPurseRechargeHistoryActivity extends BaseActivity {
    private static final int PAGE_SIZE = 50;
    private LinearLayout listLayout;
    private TextView emptyView;

    public static void skipTo(Context context, boolean repurchase) {
        Intent intent = new Intent(context, MyPurseRechargeHistoryActivity.class);
        intent.putExtra("repurchase", repurchase);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_recharge_history);
        boolean repurchase = getIntent().getBooleanExtra("repurchase", false);
        setTitle(repurchase ? "回购记录" : "充值记录");
        listLayout = findViewById(R.id.hj_recharge_history_list);
        emptyView = findViewById(R.id.hj_recharge_history_empty);

        RechargeRecord.RechargeRecordReq req = new RechargeRecord.RechargeRecordReq(1, PAGE_SIZE);
        req.repurchase = repurchase;
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("turnover/queryRechargeRecord.do"))
                .setCallback(new ResponseCallback<RechargeRecord.RechargeRecordRes>(RechargeRecord.RechargeRecordRes.class) {
                    @Override
                    protected boolean onSuccess(RechargeRecord.RechargeRecordRes response) {
                        showRecords(response);
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        showToast("查询记录失败");
                        return true;
                    }
                })
                .addParam("data", JSON.toJSONString(req))
                .build()
                .execute();
    }

    private void showRecords(RechargeRecord.RechargeRecordRes response) {
        listLayout.removeAllViews();
        if (response.data != null) {
            for (RechargeRecord.RechargeRecordRes.RechargeRecordResData data : response.data) {
                TextView line = new TextView(this);
                line.setPadding(32, 24, 32, 24);
                line.setText(PayRecordUtils.formatDataFromPayRecord(Long.parseLong(data.applyTime))
                        + "  " + data.coins + "ME币  " + String.format("%.2f元", data.amount / 100f));
                listLayout.addView(line);
            }
        }
        emptyView.setVisibility(listLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
