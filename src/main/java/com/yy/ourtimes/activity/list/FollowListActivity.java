/*
 * Follow list for the user id passed to start, built on the shared list base. Refresh fetches from
 * an empty cursor and load-more continues from lastRid, each with hashCode as the request code.
 * Results and failures are forwarded to the base list. The follow and unfollow callbacks only
 * delegate to the base class, which updates the matching row.
 */
package com.yy.ourtimes.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.statistics.CommonStatHelper;

import java.util.ArrayList;

public class FollowListActivity extends CommonListActivity implements UserInfoCallback.FollowList {

    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra(EXTRA_TID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(this.getResources().getString(R.string.listcommon_follow));
        setEmptyText(this.getResources().getString(R.string.listcommon_others_noFollow));
    }

    @Override
    protected CommonStatHelper.FollowFrom getFollowFrom() {
        return CommonStatHelper.FollowFrom.FOLLOW_LIST;
    }

    @Override
    public void onLoadMore() {
        // The argument order is target uid, cursor, request code, then the load-more flag, unlike
        // fetchFansList.
        userModel.fetchFollowList(otherId, lastRid, hashCode(), true);
    }

    @Override
    public void onRefresh() {
        // An empty cursor with false asks for the first page as a refresh.
        userModel.fetchFollowList(otherId, "", hashCode(), false);
    }

    @Override
    public void getFollowListSuccess(ArrayList<FollowInfo> follows, int reqCode, long tarUid, boolean hasMore) {
        // tarUid is not used; only the list, request code and hasMore reach the base list.
        onDataLoaded(follows, reqCode, hasMore);
    }

    @Override
    public void getFollowListFailed(int resultCode, String resultMsg, int reqCode) {
        onLoadFailed(resultMsg, reqCode);
    }

    @Override
    public void followSomeBodySuccess(long uid, int requestCode) {
        // The base class dismisses the loading dialog and marks the matching row as followed.
        super.followSomeBodySuccess(uid, requestCode);// 去更新本地状态
    }

    @Override
    public void cancelFollowSomeBodySuccess(long uid, int requestCode) {
        super.cancelFollowSomeBodySuccess(uid, requestCode);// 去更新本地状态
    }
}
