/*
 * Shows the current user's followed-users list in a ListView and keeps the followed count in the
 * host activity's title. onAttach builds the adapter and the request module and registers the
 * relation and remark observers, which onDetach removes. onCreateView wires the list and calls
 * loadFriendsFromDb, which shows any rows already in the local friend store and then always asks
 * the server for the first page. RelationListRequestModule reports the count and each page back on
 * the main thread. Scrolling to the end reads the next rows from the store and falls back to the
 * server when the store has none.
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

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.adapter.MeAttentionAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.observer.FriendRemarkObserver;
import com.zennorix.huijiao.ui.activity.AttentionActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

import io.reactivex.Observable;

import java.util.List;

public class FragmentMeAttention extends AbsBaseFragment implements RelationListRequestModule.FetchMyAttentionCallback {
    private MeAttentionAdapter attentionAdapter;
    private RelativeLayout noDataLayout;
    private View loadFailedView;

    private FriendManager friendManager = null;

    private int attentionCount;

    private RelationListRequestModule requestModule;

    /**
     * The key holds the user id, so each account keeps its own cached count; it is built once,
     * when the fragment object is created.
     */
    private String attentionCountKey = "meAttentionTotalNum" + UserInfoUtil.getMyUserId();
    /**
     * Zero marks a first-page request: RelationListRequestModule treats lastTimestamp == 0 as
     * isFirstLoad, which makes the reply replace the rows instead of appending to them.
     */
    private long lastTimestamp;

    /**
     * Renames the matching row in place when a remark name changes, so the list does not have to
     * be reloaded.
     */
    private FriendRemarkObserver.FriendRemarkListener friendRemarkListener = new FriendRemarkObserver.FriendRemarkListener() {
        @Override
        public void onFriendRemarkNameChanged(int userId, String remarkName) {
            if (attentionAdapter != null) {
                attentionAdapter.changeFriend(userId, remarkName);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        LogUtil.i("FragmentMeAttention", "onAttach");
        super.onAttach(activity);
        // Reads the cached count from config, so the title shows a number before any server reply
        // arrives.
        updateTitle();
        requestModule = new RelationListRequestModule(this);
        friendManager = FriendManager.getInstance();
        attentionAdapter = new MeAttentionAdapter(activity);
        // Starts in the loading state, because loadFriendsFromDb and the first server request are
        // about to follow.
        attentionAdapter.setLoading(true);
        attentionAdapter.setListener(new MeAttentionAdapter.MyListener() {
            @Override
            public void onLoadMore() {
                attentionAdapter.setLoading(true);
                LogUtil.i("FragmentMeAttention", "滑动到底部，加载更多");
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread and reads relation type 5, the same type the
                        // request module saves under. It passes the current row count and 50, the
                        // same argument shape loadFriendsFromDb uses with 0 for the first page.
                        final List<Friend> myFriends = friendManager.getMyFriends(5, attentionAdapter.getDataSource().size(), 50L);
                        LogUtil.i("FragmentMeAttention", "查询数据库，myFriends" + myFriends);
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the store has nothing more, the adapter's last follow
                                // timestamp goes to the server. A non-zero value is handled as a
                                // later page, so its rows are appended.
                                if ((myFriends == null) || (myFriends.size() == 0)) {//数据库没有数据，则去网络加载
                                    lastTimestamp = attentionAdapter.getLastAttentionTimeStamp();
                                    requestModule.getMeAttentionListFromNet(lastTimestamp, attentionAdapter.getDataSource().size());
                                } else {
                                    attentionAdapter.addData(myFriends);
                                    attentionAdapter.notifyDataSetChanged();
                                    attentionAdapter.setLoading(false);
                                }
                            }
                        });

                    }
                });
            }
        });
        RelationStatusObserver.registListener(relationStatusListener);
        FriendRemarkObserver.addObserver(friendRemarkListener);
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i("FragmentMeAttention", "onCreateView");
        updateTitle();
        View view = inflater.inflate(R.layout.fragment_me_attention, null);
        ListView listView = view.findViewById(R.id.listView);
        noDataLayout = view.findViewById(R.id.rl_nodata_attention);
        listView.setAdapter(attentionAdapter);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        loadFailedView = view.findViewById(R.id.load_failed);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the timestamp to 0 and the count to 0, so the reply is handled as a
                // first load and replaces whatever is shown.
                lastTimestamp = 0L;
                requestModule.getMeAttentionListFromNet(lastTimestamp, 0);

            }
        };
        loadFailedView.setOnClickListener(onClickListener);
        // Called on every view creation, so recreating the view reloads both the cache and the
        // first server page.
        loadFriendsFromDb();

        return view;
    }


    @SuppressLint("CheckResult")
    private void loadFriendsFromDb() {

        // Under RxJava 2, if the store returns null, fromCallable emits an error. That error still
        // reaches the handler below, which issues the first network request.
        Observable.fromCallable(() -> {
            return friendManager.getMyFriends(5, 0L, 50L);
        })
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe((List<Friend> items) -> {
                    if (items != null && items.size() != 0) {
                        attentionAdapter.setData(items);
                        attentionAdapter.notifyDataSetChanged();
                        // Loading stays true after the cached rows are shown, because the server's
                        // first page is still pending and will replace them.
                        attentionAdapter.setLoading(true);

                        LogUtil.i("FragmentMeAttention", "首次从数据库取出的数据" + items.toString());

                    } else {
                        LogUtil.i("FragmentMeAttention", "首次从数据库取出的数据为null");
                    }
                    // Both branches end with a first-page request, so cached rows are shown only
                    // until the server reply arrives.
                    lastTimestamp = 0L;
                    requestModule.getMeAttentionListFromNet(lastTimestamp, 0);

                }, error -> {
                    error.printStackTrace();
                    lastTimestamp = 0L;
                    requestModule.getMeAttentionListFromNet(lastTimestamp, 0);
                });
    }



    @Override
    public void onGetMyAttentionCount(int count) {
        // Config is written and the title refreshed only when the server count differs from the
        // value last read.
        if (attentionCount != count) {
            attentionCount = count;
            ContextUtil.setIntConfig(attentionCountKey, attentionCount);
            updateTitle();
        }
    }

    @Override
    public void onGetFriendListSuccess(List<Friend> list, boolean isFirstLoad) {
        // If an empty first page arrives while cached rows are shown, they are kept and paging
        // stops. The no-data layout appears only when nothing is shown at all.
        if (list == null || list.size() <= 0) {
            LogUtil.i("FragmentMeAttention", "从网络获取的数据为null");
            if (isFirstLoad && attentionAdapter.getDataSource().size() == 0) {//首次数据加载则显示布局无数据
                LogUtil.i("FragmentMeAttention", "首次加载，显示没数据的布局。");
                noDataLayout.setVisibility(View.VISIBLE);
                loadFailedView.setVisibility(View.GONE);
            } else {
                LogUtil.i("FragmentMeAttention", "非首次加载，notifyDataSetChanged");
                attentionAdapter.setLoading(false);
                attentionAdapter.setHasMoreData(false);
                attentionAdapter.notifyDataSetChanged();
            }

        } else {
            // A non-empty page hides the empty and retry views; a first page replaces the cached rows,
            // later pages append.
            noDataLayout.setVisibility(View.INVISIBLE);
            loadFailedView.setVisibility(View.GONE);
            if (isFirstLoad) {
                //首次分页显示
                attentionAdapter.setData(list);
                attentionAdapter.setLoading(false);
                attentionAdapter.setHasMoreData(true);
                attentionAdapter.notifyDataSetChanged();
            } else {
                //非首次刷
                attentionAdapter.setLoading(false);
                attentionAdapter.setHasMoreData(true);
                attentionAdapter.addData(list);
                attentionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a first-load failure shows the retry view. Every failure ends loading, stops further
     * paging and marks load-more as failed.
     */
    @Override
    public void onGetFriendListFail(boolean isFirstLoad) {
        LogUtil.i("FragmentMeAttention", "访问网络失败");
        if (isFirstLoad) {
            loadFailedView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);
        }
        attentionAdapter.setHasMoreData(false);
        attentionAdapter.setLoading(false);
        attentionAdapter.setLoadMoreFailed(true);
        attentionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Cancels requests tagged with this fragment's name and removes the two listeners
        // registered in onAttach.
        BiLinNetWork.cancelPendingRequest("FragmentMeAttention");
        RelationStatusObserver.unregistListener(relationStatusListener);
        FriendRemarkObserver.removeObserver(friendRemarkListener);
        super.onDetach();
    }

    /**
     * Reloads attentionCount from config each time, overwriting the field, so the title always
     * shows the last stored value. Nothing changes when the host is not a BaseActivity.
     */
    private void updateTitle() {
        attentionCount = ContextUtil.getIntConfig(attentionCountKey, 0);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle("关注(" + AttentionActivity.getNum(attentionCount) + ")");
        }
    }

    private RelationStatusObserver.RelationStatusListener relationStatusListener = new RelationStatusObserver.RelationStatusListener() {
        @Override
        public void onStatusChanged(int userId, int userStatus) {

        }

        @Override
        public void onRelationChanged(int userId, int relationType) {
            if (attentionAdapter != null) {
                // A relationType of -1 only redraws the rows.
                if (relationType == -1) {
                    attentionAdapter.notifyDataSetChanged();
                    return;
                }
                // Any type other than 5 or 1 removes the user. For example, three rows minus user
                // 42 leaves 2, which becomes the stored count; when no rows are left, the no-data
                // layout is shown.
                if (relationType != 5 && relationType != 1) {
                    attentionAdapter.deleteFriend(userId);
                    if (attentionAdapter.getDataSource().size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        loadFailedView.setVisibility(View.GONE);
                    }
                    attentionCount = attentionAdapter.getDataSource().size();
                    ContextUtil.setIntConfig(attentionCountKey, attentionCount);
                }
                // Types 5 and 1 add the user only when FriendManager holds a record for them. The
                // stored count then becomes the new row total.
                if (relationType == 5 || relationType == 1) {
                    Friend friend = FriendManager.getInstance().getMyFriend(userId);
                    if (null != friend) {
                        attentionAdapter.addFriend(friend);
                        attentionCount = attentionAdapter.getDataSource().size();
                        ContextUtil.setIntConfig(attentionCountKey, attentionCount);
                    }

                }
                updateTitle();
            }

        }
    };
}
