/*
 * Lists the users who follow the current user and keeps the title count "粉丝(n)" in sync.
 * onCreateView first fills the list from the local database on a background thread, then, when
 * online, requests the first page from the server with timestamp 0. Each response handler keeps
 * the timestamp it was sent with, saves the server list through FriendManager, reads that page
 * back from the database and applies it on the UI thread. It replaces the list when the timestamp
 * is 0 and appends otherwise. Scrolling to the end uses the adapter's last timestamp as the cursor
 * for the next page, falling back to the database when offline or when a request fails. onAttach
 * registers a remark observer and onDetach removes it and cancels the tagged requests.
 */
package com.zennorix.huijiao.ui.maintabs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.adapter.AttentionMeAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.FriendRemarkObserver;
import com.zennorix.huijiao.ui.activity.AttentionActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;
import com.yy.ourtimes.R;

import io.reactivex.Observable;

import java.util.List;

/**
 * 关注我的人（粉丝）列表
 *
 */
public class FragmentAttentionMe extends AbsBaseFragment {
    private static final String attentionListUrl = ContextUtil.makeUrlAfterLogin("queryAttentionUserList.html");
    private ListView listView;
    private AttentionMeAdapter adapter;
    private RelativeLayout noDataLayout;
    private View loadFailedView;
    private FriendManager friendManager;
    /**
     * Built from the user id when the fragment is constructed; it stores the follower total that
     * the title shows.
     */
    private String attentionMeTotalKey = "attentionMeTotalNum" + UserInfoUtil.getMyUserId();//粉丝总数key

    /**
     * Compared with the server total so that the config and the title are rewritten only when the
     * number changes.
     */
    private int attentionMeCount;

    @Override
    public void onAttach(Activity activity) {
        LogUtil.i("FragmentAttentionMe", "onAttach");
        super.onAttach(activity);
        friendManager = FriendManager.getInstance();
        // Removed again in onDetach, which stops the static observer registry from calling into a
        // detached fragment.
        FriendRemarkObserver.addObserver(friendObserver);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Shows the stored count from the last session before any network data arrives.
        updateTitleWithCount();
        View view = inflater.inflate(R.layout.h1, null);
        listView = view.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        loadFailedView = view.findViewById(R.id.load_failed);
        loadFailedView.setOnClickListener(view1 -> {
            // 刷新
            LogUtil.i("FragmentAttentionMe", "getnet when click-fail");
            // A retry always restarts from the first page, because timestamp 0 marks a first-page
            // request.
            requestAttentionList(0);
        });
        adapter = new AttentionMeAdapter(getActivity());
        adapter.setLoading(true);// 刚进来就显示转圈
        // The network check and the database fallback run on the background executor; the
        // adapter's last timestamp is the cursor for the next page.
        adapter.setListener(() -> {
            adapter.setLoading(true);// 加载更多时显示转圈
            LogUtil.i("FragmentAttentionMe", "滑动到底部，加载更多。");
            TaskExecutor.execute(() -> {
                if (ContextUtil.checkNetworkConnection(false)) {
                    long timeStamp = adapter.getLastAttentionTimeStamp();
                    requestAttentionList(timeStamp);
                } else {
                    loadMoreFromDb();
                }
            });
        });
        noDataLayout = view.findViewById(R.id.rl_nodata_attention_me);
        listView.setAdapter(adapter);
        loadCachedFriends();
        return view;
    }

    @SuppressLint("CheckResult")
    private void loadCachedFriends() {
        Observable.fromCallable(() -> {
                    // 显示本地列表
                    List<Friend> data = friendManager.getAttentionMeFriends(6, 0, 100);
                    LogUtil.i("FragmentAttentionMe", "create+ first size=" + data.size());
                    return data;
                }).compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(data -> {
                    // When online, paging is turned off because the request below replaces this
                    // page and turns paging back on; offline, paging stays on so scrolling reads
                    // further pages from the database.
                    if (data.size()!=0){
                        if (ContextUtil.checkNetworkConnection(false)) {
                            adapter.setHasMoreData(false);
                        } else {
                            adapter.setHasMoreData(true);
                        }
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    }
                    // 如果有网的情况下，继续网络请求 确保数据是最新的
                    if (ContextUtil.checkNetworkConnection(false)) {
                        requestAttentionList(0);
                    }
                },e -> {
                    e.printStackTrace();
                    // 如果有网的情况下，继续网络请求 确保数据是最新的
                    if (ContextUtil.checkNetworkConnection(false)) {
                        requestAttentionList(0);
                    }
                });
    }

    private void loadMoreFromDb() {
        // This runs on whatever thread calls it, either the executor or the network callback, and
        // only the adapter updates are posted to the main thread.
        final List<Friend> last = friendManager.getAttentionMeFriends(6, adapter.getLastAttentionTimeStamp(), 100);
        LogUtil.i("FragmentAttentionMe", "查询数据库结果 " + last.size());
        TaskExecutor.postToMainThread(() -> {
            if (last != null && last.size() != 0) {
                adapter.addData(last);
                adapter.notifyDataSetChanged();
                adapter.setHasMoreData(true);
                adapter.setLoading(false);// 加载完成，停止转圈
            } else {
                // With nothing more to load, the load-failed view (which retries on tap) is shown
                // only if the list is still completely empty.
                noDataLayout.setVisibility(View.GONE);
                loadFailedView.setVisibility(adapter.getDataSource().size() == 0 ? View.VISIBLE : View.GONE);
                adapter.setLoading(false);//加载完成，没有更多数据了
                adapter.setHasMoreData(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Cancels requests by the same tag passed to BiLinNetWork.post, so no response arrives
        // after detach.
        BiLinNetWork.cancelPendingRequest("FragmentAttentionMe");
        FriendRemarkObserver.removeObserver(friendObserver);
        super.onDetach();
    }

    private void requestAttentionList(long timeStamp) {
        // No request is sent if the check fails. A timeStamp of 0 asks for the first page, and any
        // other value asks for entries after that cursor.
        if (ContextUtil.checkNetworkConnection(true)) {
            AttentionMeResponseHandler responseHandler = new AttentionMeResponseHandler();
            responseHandler.setTheLastAttentionTimeStamp(timeStamp);
            LogUtil.i("FragmentAttentionMe", "请求网络，请求时间戳:" + timeStamp);
            BiLinNetWork.post(responseHandler,attentionListUrl, null, false,"FragmentAttentionMe", Request.Priority.LOW, "timestamp", timeStamp, "type", 2);
        }
    }

    /**
     * A new handler is made for each request and keeps that request's cursor, so a late response
     * still knows whether to replace the list or append to it.
     */
    class AttentionMeResponseHandler extends StringResponseCallback {
        private long lastAttentionTimeStamp;

        public void setTheLastAttentionTimeStamp(long lastAttentionTimeStamp) {
            this.lastAttentionTimeStamp = lastAttentionTimeStamp;
        }

        @Override
        public boolean onSuccess(String response) {
            LogUtil.i("FragmentAttentionMe", "onSuccess");
            setTitle("粉丝");
            parseResponse(response);
            return false;
        }

        private void parseResponse(String response) {
            LogUtil.i("FragmentAttentionMe", "加载完成:" + System.currentTimeMillis());
            if (null != response && response.trim().length() > 0) {
                final JSONObject jsonObject = JSON.parseObject(response);
                // The newest timestamp is saved under "lastReadTime" plus the user id, and only
                // when it is positive.
                if (jsonObject.containsKey("newestAttentionMeTimestamp")) {
                    long newestAttentionMeTimestamp = jsonObject.getLongValue("newestAttentionMeTimestamp");
                    if (newestAttentionMeTimestamp > 0) {
                        ContextUtil.setLongConfig("lastReadTime" + UserInfoUtil.getMyUserId(), newestAttentionMeTimestamp);
                    }
                }
                LogUtil.i("FragmentAttentionMe", "解析完成:" + System.currentTimeMillis());
                int countOfAttentions = jsonObject.getInteger("CountOfAttentionMe");
                int showForbidHint = jsonObject.getIntValue("showForbidHint");
                LogUtil.i("FragmentAttentionMe", "jsonObject＝" + jsonObject.toString());
                LogUtil.i("FragmentAttentionMe", "showForbidHint＝" + showForbidHint);
                if (showForbidHint == 1) {
                    LogUtil.i("FragmentAttentionMe", "showForbidHint＝" + showForbidHint);
                    showForbidHint();
                }

                // For example, if the cache holds 10 and the server returns 12, 12 is saved and
                // the title becomes "粉丝(12)"; updateTitleWithCount reads the config again, so the
                // save must come first.
                if (attentionMeCount != countOfAttentions) {
                    attentionMeCount = countOfAttentions;
                    ContextUtil.setIntConfig(attentionMeTotalKey, attentionMeCount);//用于tab显示  谁的粉丝/被关注数量 的数字
                    updateTitleWithCount();
                }

                // Parsing the array, saving it and reading it back all stay off the UI thread; the
                // adapter is touched only if the activity still exists and is not finishing.
                TaskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        List<Friend> friends = JSON.parseArray(jsonObject.getString("AttentionMe"), Friend.class);
                        LogUtil.i("FragmentAttentionMe", "保存开始:" + System.currentTimeMillis() + "/size="+friends.size());
                        //首次加载（时间戳为0）传true，上拉加载下页传false
                        if (lastAttentionTimeStamp==0){
                            FriendManager.saveAttentionMeFriends(friends, 6,true);
                        }else {
                            FriendManager.saveAttentionMeFriends(friends, 6,false);
                        }

                        // The page shown is read back from the database rather than taken from the
                        // parsed list, so it matches what offline paging will read later.
                        final List<Friend> result = friendManager.getAttentionMeFriends(6, lastAttentionTimeStamp, 100);
                        LogUtil.i("FragmentAttentionMe", "保存完成:" + System.currentTimeMillis());
                        LogUtil.i("FragmentAttentionMe", "查询完成:" + System.currentTimeMillis());
                        if (getActivity()!=null &&!getActivity().isFinishing()){
                            getActivity().runOnUiThread(() -> {
                                if (result != null && result.size() > 0) {
                                    /***lastAttentionTimeStamp=0*/
                                    if (lastAttentionTimeStamp == 0) {
                                        LogUtil.i("FragmentAttentionMe", "首次加载");
                                        adapter.setData(result);// 首次进来直接显示最新数据
                                        loadFailedView.setVisibility(View.GONE);
                                        adapter.setLoading(false);// 加载完成，停止转圈
                                        adapter.setHasMoreData(true);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        LogUtil.i("FragmentAttentionMe", "非首次加载");
                                        adapter.setHasMoreData(true);
                                        adapter.setLoading(false);// 加载完成，停止转圈
                                        adapter.addData(result);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // The count is reset to what is shown, but it is not saved to
                                    // the config.
                                    attentionMeCount = adapter.getDataSource().size();
                                    LogUtil.i("FragmentAttentionMe", "没数据，请求时间戳。" + lastAttentionTimeStamp);
                                    // An empty first page with an empty list means the user has no
                                    // followers; in any other case it is just the end of the list,
                                    // so the spinner and paging stop.
                                    if (lastAttentionTimeStamp == 0 && adapter.getDataSource().size() == 0) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        loadFailedView.setVisibility(View.GONE);
                                    } else {
                                        noDataLayout.setVisibility(View.GONE);
                                        loadFailedView.setVisibility(View.GONE);
                                        adapter.setLoading(false);//加载完成，没有更多数据了
                                        adapter.setHasMoreData(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    }
                });
            }
        }


        @Override
        public boolean onFail(String s) {
            LogUtil.i("FragmentAttentionMe", "onFail response" + s);
            //网络请求失败，从本地数据库加载
            loadMoreFromDb();
            return false;
        }
    }

    private void setActivityTitle(String title) {
        // The title is set only when the host is a BaseActivity; with any other host the call does
        // nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle(title);
        }
    }

    private void updateTitleWithCount() {
        try {
            // The count always comes from the config, not from the field, so the title shows the
            // last saved total, formatted by AttentionActivity.getNum. Off the main thread the
            // update is posted there, and any exception is only printed.
            attentionMeCount = ContextUtil.getIntConfig(attentionMeTotalKey, 0);
            if (TaskExecutor.isInMainThread()) {
                setActivityTitle("粉丝(" + AttentionActivity.getNum(attentionMeCount) + ")");
            } else {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setActivityTitle("粉丝(" + AttentionActivity.getNum(attentionMeCount) + ")");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置提示文案
     */
    private void showForbidHint() {
        SimpleTimer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the fragment is hosted by AttentionActivity; with any other
                // host it throws on the UI thread.
                AttentionActivity attentionActivity = (AttentionActivity) getActivity();
                if (null != attentionActivity) {
                    attentionActivity.showHint();
                }

            }
        });
    }

    /**
     * Gives a changed remark name to the adapter entry at the reported position; the null check
     * covers calls before onCreateView has made the adapter.
     */
    private FriendRemarkObserver.OnRemarkChangedListener friendObserver = new  FriendRemarkObserver.OnRemarkChangedListener(){

        @Override
        public void onFriendRemarkNameChanged(int position, String remarkName) {
            if (adapter!=null){
                adapter.changeFriend(position, remarkName);
            }
        }
    };

}
