/*
 * Shows a paged list of withdrawal records. On creation it wires a RecyclerView inside a
 * SmartRefreshLayout that allows only load-more, shows any records the presenter already holds,
 * and then asks the presenter for page 1 after a 300 ms delay on the main thread. Pulling up sets
 * loadingMore and calls queryWithdrawHistory(-1). The presenter answers through
 * setWithdrawHistory, which ends the load-more animation when a pull was pending, hands the map to
 * the adapter and switches between the list and the empty view. Errors come back through
 * showMessage, which ends load-more and shows a toast.
 */
package com.zennorix.huijiao.profit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.profit.Presenter.WithdrawHistoryPresenter;
import com.zennorix.huijiao.profit.adapter.WithdrawHistoryAdapter;
import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yy.ourtimes.R;

public class WithdrawHistoryActivity extends BaseActivity implements IWithdrawHistoryView{
    private WithdrawHistoryPresenter presenter;
    private WithdrawHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by the load-more listener and cleared in setWithdrawHistory, so finishLoadMore is called
     * only for a response that follows a pull.
     */
    private boolean loadingMore = false;
    private View emptyView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bw);
        initView();
    }

    private void initView() {
        setTitle(getResources().getString(R.string.text_profit_withdraw_history));
        presenter = new WithdrawHistoryPresenter(this);
        adapter = new WithdrawHistoryAdapter(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.my_purse_history_recycleview);
        refreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is off, so the list grows only through load-more and the delayed first
        // query.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                presenter.queryWithdrawHistory(-1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.rl_nodata);
        // Records the presenter already holds are shown at once, so the screen is not blank while
        // the first query runs; a null or empty map leaves the views as the layout defines them.
        IntegerLargerOrderMap<WithdrawRecordData> lists = presenter.getWithdrawHistory();
        if (lists != null && lists.size() > 0) {
            setWithdrawHistory(lists);
        }
        // The first query is posted 300 ms later on the main thread, after initView has returned.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                presenter.queryWithdrawHistory(1);
            }
        },300);
    }

    public void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public static void skipTo(Context context) {
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> withdrawRecordDataList) {
        if (loadingMore){
            refreshLayout.finishLoadMore();
            loadingMore = false;
        }
        adapter.setWithdrawHistory(withdrawRecordDataList);
        // The empty state follows the adapter's count after the update, not the size of the map
        // passed in.
        setEmptyViewVisible(adapter.getItemCount() == 0);
    }

    @Override
    public void showMessage(String msg) {
        // This ends the load-more animation even when no pull was pending, and it leaves
        // loadingMore unchanged.
        refreshLayout.finishLoadMore();
        showToast(msg);
    }

    @Override
    public void onNetDisable() {

    }
}
