/*
 * Abstract base for paged user lists where each row can be followed or unfollowed. Subclasses
 * supply the fetch calls in onRefresh and onLoadMore plus a statistics source. onCreate first
 * builds the adapter, then reads the target uid and triggers the first refresh. followList mirrors
 * the loaded rows so the follow callbacks can flip one row's state and reset the adapter. lastRid
 * is the paging cursor, taken from the last adapter item after each non-empty page.
 */
package com.yy.ourtimes.activity.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseListActivity;
import com.yy.ourtimes.adapter.FollowListAdapter;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;

import java.util.ArrayList;

/**
 * 列表界面Activity
 */
public abstract class CommonListActivity extends BaseListActivity implements OptionDialog.OptionListener,
    UserInfoCallback.CancelFollowSomeBody, UserInfoCallback.FollowSomeBody, RefreshLayoutHost.RefreshListener {

    private static final String TAG = "ListCommonActivity";
    public static final String EXTRA_TID = "LIST_COMMON_TID";
    /**
     * 上次请求的最后一个数据的rid
     */
    public String lastRid;
    /**
     * User whose list is shown, read from EXTRA_TID; it is 0 when the extra is missing.
     */
    public long otherId;
    public long uid;
    @InjectBean
    public UserModel userModel;
    public FollowListAdapter adapter;

    /**
     * Replaced by onRefresh2 and appended to by onLoadMore2; the follow callbacks search it by
     * uid.
     */
    private ArrayList<FollowInfo> followList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the adapter must exist before showFailOrContent calls onRefresh, whose
        // results end up in the adapter.
        showEmptyOrContent();
        showFailOrContent();
    }

    public void showEmptyOrContent() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Subclasses supply the list source for statistics through getFollowFrom.
        adapter = new FollowListAdapter(this, getFollowFrom());
        recyclerView.setAdapter(adapter);
    }

    public void showFailOrContent() {
        lastRid = "";
        otherId = getIntent().getLongExtra(EXTRA_TID, 0);
        // Logged-in user's uid; in this class it is only logged.
        uid = LoginManager.getInstance().getUid();
        Logger.info(TAG, "uid and other id-------->;%s", uid + ";" + otherId);
        onRefresh();
    }

    protected abstract CommonStatHelper.FollowFrom getFollowFrom();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The toolbar home button closes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * 取消关注
     */
    @Override
    public void cancelFollowSomeBodySuccess(long uid, int requestCode) {
        LoadingDialog.cancelLoading();
        for (FollowInfo follow : followList) {
            if (follow.getUid() == uid) {
                // Only the first row with a matching uid changes, then the whole list is handed to
                // the adapter again.
                followList.get(followList.indexOf(follow)).setHasFollowed(false);
                adapter.setData(followList);
                break;// 跳出循环
            }
        }
    }

    /**
     * 取消关注失败
     */
    @Override
    public void cancelFollowSomeBodyFailed(long uid, int requestCode, String errorMsg, int errorCode) {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, errorMsg);
    }

    /**
     * 关注
     */
    @Override
    public void followSomeBodySuccess(long uid, int requestCode) {
        LoadingDialog.cancelLoading();
        for (FollowInfo follow : followList) {
            if (follow.getUid() == uid) {
                // Mirror of the unfollow path: the first row with this uid is marked followed and
                // the adapter is reset.
                followList.get(followList.indexOf(follow)).setHasFollowed(true);
                adapter.setData(followList);
                break;// 跳出循环
            }
        }
    }

    /**
     * 关注失败
     */
    @Override
    public void followSomeBodyFailed(long uid, String errorMsg, int requestCode, int errorCode) {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void onRefresh2(ArrayList data) {
        followList = data;
        adapter.setData(data);
    }

    @Override
    public void onLoadMore2(ArrayList data) {
        // An empty page changes neither the mirror list nor the adapter.
        if (!ListUtils.isEmpty(data)) {
            followList.addAll(data);
            adapter.addData(data);
        }
    }

    @Override
    public void onDataChanged(ArrayList datas) {
        if (!ListUtils.isEmpty(datas)) {
            // The cursor comes from the adapter's last item, so an empty page leaves the previous
            // cursor in place.
            lastRid = ((FollowInfo) adapter.getItem(adapter.getDataSize() - 1)).getRid();
        }
        LoadingDialog.cancelLoading();
    }

    @Override
    public void onOptionSelected(int dialogId, OptionDialog.Option option) {
        if (option != null) {
            // Only the option whose value is 10006 is handled. It shows a loading dialog and
            // unfollows option.itemId, and the cancelFollow callbacks dismiss that dialog.
            switch (option.value) {
                case 10006:
                    LoadingDialog.showForActivity(this, getResources().getString(R.string.dialog_loading));
                    userModel.cancelFollow(option.itemId, hashCode());
                    break;
            }
        }
    }
}
