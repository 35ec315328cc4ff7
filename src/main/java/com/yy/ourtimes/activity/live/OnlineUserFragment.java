/*
 * Shows the live room's online users as a horizontal list, updated by room, user and hot-rate
 * callbacks. The adapter's total comes from LiveModel's online count. When the number of listed
 * users disagrees with that count, refreshOnlineCount asks the model to re-query users at most
 * once a minute. Attaching to a WatchLiveActivity registers for its leave-room event, which clears
 * the list, and detaching unregisters.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LiveCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

/**
 * 显示在线用户信息
 * 
 */
public class OnlineUserFragment extends BaseFragment implements WatchLiveActivity.LeaveRoomListener, GiftCallback.LiveHotRateCallBack,
		LiveCallbacks.LiveNetworkStatus, LiveCallbacks.LiveRoom, LiveCallbacks.LiveUsers, LiveCallbacks.OnlineCount {

	private static final String TAG = "OnlineUserFragment";

	/**
	 * Minimum gap between two re-queries triggered by a count mismatch.
	 */
	private static final long checkIntervalMs = TimeUnit.MINUTES.toMillis(1);

	@InjectBean
	LiveModel liveModel;

	private OnlineUserAdapter onlineUserAdapter;
	private Subscription subscription;
	// 当前状态，默认good
	private NetworkStatus networkStatus = NetworkStatus.NETWORK_GOOD;

	/**
	 * Time of the last re-query; because it starts at 0, the first mismatch queries at once.
	 */
	private long lastSyncTime;

	public static OnlineUserFragment newInstance() {
		return new OnlineUserFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_online_user, container, false);
		final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		view.setLayoutManager(manager);

		onlineUserAdapter = new OnlineUserAdapter(getActivity());
		onlineUserAdapter.setOnUserClickListener(new OnlineUserClickListener(this));

		onlineUserAdapter.setOnlineCount(liveModel.getOnlineCount());
		view.setAdapter(onlineUserAdapter);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only a WatchLiveActivity host gets the leave listener; onDetach removes it from the same
		// kind of host.
		if (context instanceof WatchLiveActivity) {
			((WatchLiveActivity) context).addLeaveListener(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() instanceof WatchLiveActivity) {
			((WatchLiveActivity) getActivity()).removeLeaveListener(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onUserEnterQuitChannel(ArrayList<UserInfo> userinfo, ArrayList<UserInfo> leaveUserlist) {
		onlineUserAdapter.updateUsers(userinfo, leaveUserlist);
	}

	@Override
	public void onGetOnlineUsers(List<UserInfo> userInfos) {
		onlineUserAdapter.setUsers(userInfos);
	}

	@Override
	public void onOnlineCountChanged() {
		refreshOnlineCount();
	}

	/**
	 * Up to 20 online users, the adapter should list exactly that many; above 20, it should list
	 * at least 20. Example: a model count of 35 with 12 listed mismatches, 35 with 20 does not,
	 * and 5 with 6 mismatches. The displayed count is updated either way.
	 */
	private void refreshOnlineCount(){
		int modelCount = liveModel.getOnlineCount();
		int adapterCount = onlineUserAdapter.getUserCount();
		if ((modelCount <= 20 && adapterCount != modelCount) || (modelCount > 20 && adapterCount < 20)) {
			Logger.info(TAG,
					"adapter count not correct, online count: %d, adapter count:%d",
					modelCount, adapterCount);

			// Within a minute of the last query, a mismatch is only logged.
			if (System.currentTimeMillis() - lastSyncTime >= checkIntervalMs) {
				lastSyncTime = System.currentTimeMillis();
				liveModel.queryOnlineUsers();
			}
		}
		onlineUserAdapter.setOnlineCount(liveModel.getOnlineCount());
	}

	@Override
	public void onJoinRoomSuccess(boolean newpsrc) {
		refreshOnlineCount();
	}

	@Override
	public void onJoinRoomFailure(String errMsg) {

	}

	@Override
	public void onStop() {
		super.onStop();
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onBadNetwork() {
		networkStatus = NetworkStatus.NETWORK_BAD;
	}

	@Override
	public void onGoodNetwork() {
		networkStatus = NetworkStatus.NETWORK_GOOD;
	}

	@Override
	public void onNetworkBroken() {
		networkStatus = NetworkStatus.NETWORK_BROKEN;
	}

	@Override
	public void onRecoverLiveSuccess() {
	}

	@Override
	public void onRecoverLiveFailure(String errorStr) {
	}

	final String getNoNetworkTips() {
		return getString(R.string.live_no_network_tips);
	}

	@Override
	public void onHotRateChanged(final HotRateInfo rateInfo) {
		// 更新列表中该用户的热度
		onlineUserAdapter.updateHotRate(rateInfo.getUid(), rateInfo.getTotalRate());
	}

	@Override
	public void onLeaveLiveRoom() {
		// The adapter is null before onCreateView, and leave events can already arrive once the
		// fragment is attached.
		if(onlineUserAdapter != null){
			onlineUserAdapter.clear();
		}
	}
}
