/*
 * Fans list for the user id passed to start. Refresh asks for the list from an empty cursor and
 * load-more continues from lastRid. Both pass this instance's hashCode as the request code, and
 * success and failure are handed straight to the base list.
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

/**
 * 粉丝界面
 */
public class FansListActivity extends CommonListActivity implements UserInfoCallback.FansList {

    public static void start(Context context, long uid) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra(EXTRA_TID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2(this.getResources().getString(R.string.listcommon_fans));
        setEmptyText(this.getResources().getString(R.string.listcommon_others_noFans));
    }

    @Override
    protected CommonStatHelper.FollowFrom getFollowFrom() {
        return CommonStatHelper.FollowFrom.FANS_LIST;
    }

    @Override
    public void onLoadMore() {
        // Here the boolean comes before the request code; in fetchFollowList the order is
        // reversed.
        userModel.fetchFansList(otherId, lastRid, true, hashCode());
    }

    @Override
    public void onRefresh() {
        // "" restarts from the first page; false marks this as a refresh rather than load-more.
        userModel.fetchFansList(otherId, "", false, hashCode());
    }

    @Override
    public void getFansListSuccess(ArrayList<FollowInfo> fanses, int requestCode, boolean hasMore) {
        onDataLoaded(fanses, requestCode, hasMore);
    }

    @Override
    public void getFansListFailed(int resultCode, String resultMsg, int requestCode) {
        onLoadFailed(resultMsg, requestCode);
    }
}
