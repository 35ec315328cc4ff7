/*
 * Shows the user's withdraw records as a paged list on top of BaseListActivity. onCreate builds
 * the adapter, shows a loading dialog and requests page 1. Loaded pages are passed to onDataLoaded
 * with this instance's hashCode. The onRefresh2, onLoadMore2 and onDataChanged overrides then fill
 * the adapter and advance the page. Pull-to-refresh is turned off, so only load-more asks for
 * further pages.
 */
package com.yy.ourtimes.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseListActivity;
import com.yy.ourtimes.adapter.WithdrawRecordAdapter;
import com.yy.ourtimes.dialog.AnimLoadingDialog;
import com.yy.ourtimes.entity.pay.WithdrawRecord;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.pay.LocalDataCache;
import com.yy.ourtimes.util.ListUtils;

import java.util.ArrayList;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseListActivity implements PayCallbacks.WithdrawRecordInfo {

    /**
     * Next page to request; it only advances in onDataChanged, so a failed page is requested again
     * on the next load-more.
     */
    private int pageIndex = 1;
    private WithdrawRecordAdapter adapter;

    @InjectBean
    IncomeModel incomeModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(getResources().getString(R.string.income_withdraw_record));
        setEmptyText(getResources().getString(R.string.income_withdraw_record_empty));
        showEmptyOrContent();
        // The loading dialog is dismissed through cancelLoading on both success and failure.
        AnimLoadingDialog.showInActivity(this, getResources().getString(R.string.loading));
        // The boolean marks load-more; it comes back as b in the callbacks and is forwarded to
        // onDataLoaded.
        incomeModel.fetchWithdrawRecords(pageIndex, false);
    }

    private void loadCachedRecords() {// 去获取缓存数据
        ArrayList<WithdrawRecord> datas = LocalDataCache.get(this, new TypeToken<ArrayList<WithdrawRecord>>() {
        }, WithdrawRecord.class.getName());
        if (!ListUtils.isEmpty(datas)) {
            onRefresh2(datas);
        }
    }

    private void showEmptyOrContent() {
        // With refreshing disabled, the empty onRefresh is never needed to fetch data.
        refreshLayout.setEnabled(false);
        adapter = new WithdrawRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    public void onRefresh2(ArrayList data) {
        adapter.setData(data);
    }

    @Override
    public void onLoadMore2(ArrayList data) {
        adapter.addData(data);
    }

    @Override
    public void onDataChanged(ArrayList data) {
        // Moves to the next page after each delivered page, whether it was the first one or a
        // load-more.
        pageIndex++;
        AnimLoadingDialog.cancelLoading();
    }

    @Override
    public void onLoadMore() {
        incomeModel.fetchWithdrawRecords(pageIndex, true);
    }

    @Override
    public void getWithdrawRecordInfoSuccess(ArrayList<WithdrawRecord> withdrawRecords, boolean b) {
        // hashCode is the request code the base list receives with this page.
        onDataLoaded(withdrawRecords, hashCode(), b);
    }

    @Override
    public void getWithdrawRecordInfoFailed(int errorCode, String errorMsg, boolean b) {
        onLoadFailed(errorMsg, hashCode());
        AnimLoadingDialog.cancelLoading();
    }
}
