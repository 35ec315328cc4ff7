/*
 * Shows one ranking list, chosen by the RankListType passed through newInstance, in a
 * pull-to-refresh list with a header line that depends on the type. A refresh sends the query for
 * that type to IntimacyModel, and the success or failure callback either fills the adapter or
 * shows a toast, then stops the refresh spinner. Follow toggles go through UserModel; when one
 * succeeds, the fragment reports it to IntimacyModel, and the follow-status notice updates the
 * adapter rows. This fragment's hashCode serves as its request id, so it can tell its own answers
 * apart from those of other instances.
 */
package com.yy.ourtimes.activity.rank;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.adapter.rank.FanListAdapter;
import com.yy.ourtimes.adapter.RankListAdapter;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.RankItem;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.model.callback.rank.OnRankListFollowStatusChangeCallback;
import com.yy.ourtimes.model.callback.rank.RankListCallback;
import com.yy.ourtimes.model.rank.IntimacyModel;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.MyListView.MyListView2;
import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.List;

public class RankListFragment extends BaseFragment implements UserInfoCallback.CancelFollowSomeBody, UserInfoCallback.FollowSomeBody, OnRankListFollowStatusChangeCallback, RankListCallback, RefreshLayoutHost.RefreshListener {

    /**
     * Bundle key under which newInstance stores the list type and loadArguments reads it back.
     */
    private static final String ARG_TYPE_NAME = "ARG_RANK_LIST_TYPE";

    /**
     * Set in onAttach and used as the context for the adapters, the header inflater and the
     * toasts.
     */
    private Activity activity;
    private SwipeRefreshLayoutEx refreshLayout;
    private MyListView2 listView;

    @InjectBean
    private UserModel userModel;
    @InjectBean
    private IntimacyModel rankDataModel;

    /**
     * Read in onCreate, which runs before onCreateView, so the type is known when initViews and
     * getHeadTextId branch on it.
     */
    private AppConstants.RankListType listType;
    private RankListAdapter adapter;

    // Entry point for the follow listener set on the adapter.
    static void requestToggleFollow(RankListFragment fragment, RankItem item) {
        fragment.toggleFollow(item);
    }

    public static RankListFragment newInstance(AppConstants.RankListType type) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE_NAME, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a fragment built any other way has no
        // bundle, and getArguments returns null here.
        loadArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void loadArguments() {
        listType = (AppConstants.RankListType) getArguments().getSerializable(ARG_TYPE_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.fragment_rank_list, container, false);

        initViews();

        // Refreshing
        refresh();

        return contentView;
    }

    /**
     * Called from onCreateView, so every new view starts with a load; initViews registered this
     * fragment as the layout's callback, and the query itself is sent from onRefresh.
     */
    private void refresh() {
        refreshLayout.manualRefresh();
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayoutEx) findView(R.id.srl_rank_list);
        refreshLayout.setCallBack(this);
        listView = (MyListView2) findView(R.id.lv_rank_list);
        // Fan lists use FanListAdapter and get no follow listener, while every other type uses
        // RankListAdapter with a FollowClickListener built on this fragment.
        if (listType == AppConstants.RankListType.FANS_LIST) {
            adapter = new FanListAdapter(activity, listType);
        } else {
            adapter = new RankListAdapter(activity, listType);

            // 设置Adapter的监听器
            adapter.setOnFollowClickListener(new FollowClickListener(this));
        }
        View headView = LayoutInflater.from(activity).inflate(R.layout.rank_list_head_view, null);
        // This local contentView hides the inherited field of the same name and refers only to the
        // header's text view.
        TextView contentView = headView.findViewById(R.id.tv_content);
        contentView.setText(getHeadTextId());
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }

    private int getHeadTextId() {
        // All four list types map to a header string, and any other value yields 0.
        int id = 0;
        switch (listType) {
        case LIKE_LIST:
            id = R.string.rank_head_like;
            break;
        case LIVE_LIST:
            id = R.string.rank_head_live;
            break;
        case ROOKIE_LIST:
            id = R.string.rank_head_rookie;
            break;
        case FANS_LIST:
            id = R.string.rank_head_fans;
            break;
        default:
            id = 0;
            break;
        }
        return id;
    }

    private void toggleFollow(RankItem item) {
        // The item's current follow flag picks the action: a followed user is unfollowed and
        // anyone else is followed; either way a loading dialog is shown and this fragment's
        // hashCode is sent as the request id.
        boolean isFollowed = item.isHasFollow();

        LoginManager.getInstance().checkLoginState();
        if (isFollowed) {
            LoadingDialog.showForActivity(getActivity(), getString(R.string.rank_unfollowing));
            userModel.cancelFollow(item.getUid(), hashCode());
        } else {
            LoadingDialog.showForActivity(getActivity(), getString(R.string.rank_following));

            // This follow is tagged with the RANK_LIST source for statistics.
            userModel.follow(item.getUid(), hashCode(), CommonStatHelper.FollowFrom.RANK_LIST);
        }
    }

    @Override
    public void getRankListSuccess(List<RankItem> result, int requestId) {
        // Results carrying another instance's id are ignored, so each tab shows only the list it
        // asked for.
        if (hashCode() == requestId) {
            adapter.setData(result);

            stopRefreshing();
        }
    }

    @Override
    public void getRankListFailed(int errorCode, String errorReason, int requestId) {
        if (requestId == hashCode()) {
            ToastUtils.show(activity, errorReason);

            stopRefreshing();
        }
    }

    @Override
    public void cancelFollowSomeBodySuccess(long uid, int requestId) {
        // Dismisses the dialog and forwards the change, with its requestId, to IntimacyModel; the
        // adapter rows change in onFollowStatusChange, not here.
        LoadingDialog.cancelLoading();
        rankDataModel.notifyFollowStatusChange(uid, false, requestId);
    }

    @Override
    public void cancelFollowSomeBodyFailed(long uid, int errorCode, String errorReason, int requestId) {
        // Only the fragment that sent the request dismisses the dialog and shows the failure
        // toast.
        if (hashCode() == requestId) {
            LoadingDialog.cancelLoading();
            ToastUtils.showResource(activity, R.string.rank_unfollow_failed);
        }
    }

    @Override
    public void followSomeBodySuccess(long uid, int requestId) {
        LoadingDialog.cancelLoading();
        rankDataModel.notifyFollowStatusChange(uid, true, requestId);
    }

    @Override
    public void followSomeBodyFailed(long uid, String msg, int requestId, int errorCode) {
        if (hashCode() == requestId) {
            LoadingDialog.cancelLoading();
            ToastUtils.showResource(activity, R.string.rank_follow_failed);
        }
    }

    @Override
    public void onFollowStatusChange(long uid, boolean follow, int requestId) {
        // requestId is not checked here, so any instance that receives the notice updates its rows
        // for uid.
        if (follow)
            adapter.onFollowed(uid);
        else
            adapter.onUnfollowed(uid);
    }

    @Override
    public void onRefresh() {
        // Each type queries its own list under this instance's hashCode, and the answer arrives in
        // getRankListSuccess or getRankListFailed.
        switch (listType) {
            case LIKE_LIST:
                rankDataModel.queryLikeList(hashCode());
                break;
            case LIVE_LIST:
                rankDataModel.queryLiveList(hashCode());
                break;
            case ROOKIE_LIST:
                rankDataModel.queryRookieList(hashCode());
                break;
            case FANS_LIST:
                rankDataModel.queryFansList(hashCode());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {}

    /**
     * Ends the refresh spinner on success and on failure alike, once the matching answer has
     * arrived.
     */
    private void stopRefreshing() {
        refreshLayout.completeRefresh();
    }
}
