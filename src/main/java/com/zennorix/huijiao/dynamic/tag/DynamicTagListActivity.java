/*
 * Screen that lists topics fetched from querySelectedTopicList.html and returns the chosen one to
 * its caller. loadTags fetches the first page with timestamp 0, both on create and on
 * pull-to-refresh, and replaces the list. loadMoreTags sends the lastTimestamp from the last
 * successful response and appends the results. Both loads update the shared lastTimestamp and
 * exhausted fields, and an exhausted value of 1 ends further load-more. Picking a row sets
 * RESULT_OK with the topic's content under "tag" and finishes the screen.
 */
package com.zennorix.huijiao.dynamic.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表界面
 */
public class DynamicTagListActivity extends BaseActivity{
    private DynamicTagAdapter adapter;//适配器
    private View noNetView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private View noDataView;
    /**
     * Taken from the last successful response that carried it. loadMoreTags sends it as
     * "timestamp", while loadTags always sends 0.
     */
    private long lastTimestamp = 0;
    /**
     * Set from the response; a value of 1 makes loadMoreTags mark the list as having no more data.
     */
    private int exhausted;
    /**
     * Kept matched to the adapter's rows, because a row click reads the topic from this list by
     * position.
     */
    private List<RecommendTopicList.RecommendTopic> topics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        initViews();
        // The first page loads immediately, without waiting for a pull.
        loadTags();
    }

    private void initViews(){
        setTitle(getString(R.string.dynamic_tag_list_title));
        noDataView = findViewById(R.id.layout_no_data_my_sign_in);
        noNetView = findViewById(R.id.layout_no_net);
        listView = findViewById(R.id.lv_dynamic_tag);
        adapter = new DynamicTagAdapter(this);
        adapter.setOnItemClickListener(new DynamicTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(DynamicTagListActivity.this, PublishActivity.class);
                // Returns the topic's display content, not its id. The adapter has already stored
                // the selected id before this runs.
                i.putExtra("tag", topics.get(position).getDynamicTopicContent());
                setResult(RESULT_OK, i);
                finish();
            }
        });
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.md));
        //init smart refresh layout
        refreshLayout = findViewById(R.id.refresh_layout);
        // Both gestures are enabled: a pull reloads the first page, and the footer fetches the
        // next one.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTags();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogUtil.i("DynamicTagListActivity", "onFooterShown");
                loadMoreTags();
            }
        });
    }

    private void loadTags(){
        // With no network only the no-net view shows and the refresh spinner is stopped.
        if (!ContextUtil.checkNetworkConnection(true)) {
            if (noNetView != null) noNetView.setVisibility(View.VISIBLE);
            hideRightTitleFunction();
            refreshLayout.finishRefresh();
        } else {
            if (noNetView != null) noNetView.setVisibility(View.GONE);
            LogUtil.i("DynamicTagListActivity", "loadFromServer=" + 0);
            //网络请求获取数据

            refreshLayout.setNoMoreData(false);
            BiLinNetWork biLinNetWork = new BiLinNetWork();
            String url = ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html");
            biLinNetWork.post(new StringResponseCallback() {
                @Override
                public boolean onSuccess(String response) {
                    LogUtil.i("DynamicTagListActivity", "onSuccess callback" + response);
                    List<RecommendTopicList.RecommendTopic> dynamics = null;
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Only a "success" result is read. Otherwise, or when parsing throws,
                        // dynamics stays null and the current list is kept, though the spinner is
                        // still stopped below.
                        if ("success".equals(jsonObject.getString("result"))) {
                            RecommendTopicList recommendTopic = JsonUtil.toObject(response, RecommendTopicList.class);
                            if (recommendTopic != null) {
                                dynamics = recommendTopic.getDynamicTopics();
                            }
                            // Paging fields change only when present, so a response without them
                            // keeps the previous values.
                            if (jsonObject.getLong("lastTimestamp") != null) {
                                lastTimestamp = jsonObject.getLongValue("lastTimestamp");
                            }
                            if (jsonObject.getInteger("exhausted") != null) {
                                exhausted = jsonObject.getInteger("exhausted");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dynamics != null) {
                        // The activity's list becomes the response list, and resetData copies
                        // those elements into the adapter. resetData does not notify, hence the
                        // explicit call after it.
                        topics = (ArrayList) dynamics;
                        adapter.resetData(topics);
                        adapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishRefresh();
                    return true;
                }

                @Override
                public boolean onFail(String errorResponse) {
                    LogUtil.i("DynamicTagListActivity", "onFail callback: errorResponse=" + errorResponse);
                    boolean netTimeOut = errorResponse == null;
                    // A null error response means a timeout, which stops the refresh and
                    // returns true. Other errors stop the refresh and return false.
                    if (!netTimeOut) {
                        if (!ScreenUtil.checkNet()) {
                            showToast("当前网络不可用，请检查网络");
                        }
                        refreshLayout.finishRefresh();
                        return false;
                    }
                    refreshLayout.finishRefresh();
                    return true;
                }
            }, url, null, false, "DynamicTagListActivity", Request.Priority.NORMAL,
                    "userId", UserInfoUtil.getMyUserId(),
                    "timestamp", 0);
        }
    }

    /**
     * Pages are appended to topics, which stays empty until a first successful load.
     */
    private void loadMoreTags(){
        // Same endpoint as loadTags; only the timestamp argument distinguishes a later page from
        // the first.
        String url = ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html");
        BiLinNetWork biLinNetWork = new BiLinNetWork();
        biLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                LogUtil.i("DynamicTagListActivity", "onSuccess callback" + response);
                List<RecommendTopicList.RecommendTopic> dynamics = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Parsed like loadTags: only a "success" result yields rows and paging fields.
                    if ("success".equals(jsonObject.getString("result"))) {
                        RecommendTopicList recommendTopic = JsonUtil.toObject(response, RecommendTopicList.class);
                        if (recommendTopic != null) {
                            dynamics = recommendTopic.getDynamicTopics();
                        }
                        if (jsonObject.getLong("lastTimestamp") != null) {
                            lastTimestamp = jsonObject.getLongValue("lastTimestamp");
                        }
                        if (jsonObject.getInteger("exhausted") != null) {
                            exhausted = jsonObject.getInteger("exhausted");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dynamics != null) {
                    // Appending to both lists keeps row positions and click lookups aligned.
                    topics.addAll(dynamics);
                    adapter.addData(dynamics);
                    adapter.notifyDataSetChanged();
                }
                //if loaded all data, set loadMore footer view invisible
                if (exhausted == 1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
                return true;
            }

            @Override
            public boolean onFail(String errorResponse) {
                LogUtil.i("DynamicTagListActivity", "onFail callback: errorResponse=" + errorResponse);
                // Load-more is stopped first on every failure. A null response then returns true;
                // any other response returns false, after a toast if the network is down.
                refreshLayout.finishLoadMore();
                boolean netTimeOut = errorResponse == null;
                if (!netTimeOut) {
                    if (!ScreenUtil.checkNet()) {
                        showToast("当前网络不可用, 请检查网络");
                    }
                    return false;
                }
                return true;
            }
        }, url, null, false, "DynamicTagListActivity", Request.Priority.NORMAL,
                "userId", UserInfoUtil.getMyUserId(),
                "timestamp", lastTimestamp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
