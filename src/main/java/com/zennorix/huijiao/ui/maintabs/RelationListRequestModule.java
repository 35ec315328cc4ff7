/*
 * Fetches the followed-users list from the server one page at a time, saves it to the local friend
 * store and reports the results to a single FetchMyAttentionCallback. A zero timestamp marks a
 * first load, and that flag is passed as isFirstLoad to the list callbacks. On success, the
 * reply's total count is reported first. The rows are then adjusted, saved under relation type 5
 * and read back from the store starting at the caller's count. The list handed to the caller is
 * that store read, not the parsed reply.
 */
package com.zennorix.huijiao.ui.maintabs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;

import java.util.List;

public class RelationListRequestModule {


    private FetchMyAttentionCallback callback;

    public RelationListRequestModule(FetchMyAttentionCallback callback) {
        this.callback = callback;

    }

    /**
     * 从网络获取“我关注”列表
     */
    public void getMeAttentionListFromNet(long lastTimestamp, final int count) {
        // When the connectivity check fails, no request is sent and neither list callback fires.
        if (!ContextUtil.checkNetworkConnection(true)) {
            return;
        }
        getMeAttentionReq(lastTimestamp, count).build().execute();
    }


    /**
     * 请求我关注数据
     */
    public HttpRequestBuilder getMeAttentionReq(final long lastTimestamp, final int count) {
        // Only the timestamp and type 1 are sent to the server; count is held back for the later
        // store read. runOnUiThread(false) is set, and results reach the caller through
        // TaskExecutor.postToMainThread.
        return new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("queryAttentionUserList.html"))
                .addParams("timestamp", lastTimestamp, "type", 1).runOnUiThread(false).setCallback(new ResponseCallback() {
                    @Override
                    protected boolean onSuccess(Object response) {
                        return handleSuccess((String) response);
                    }

                    protected boolean handleSuccess(String response) {
                        handleMeAttentionResponse(response, count, lastTimestamp == 0L);//时间戳为0L标志首次请求
                        return false;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        handleMeAttentionFailure(error, lastTimestamp == 0L);
                        return false;
                    }
                });
    }

    private void handleMeAttentionResponse(final String response, final int count, final boolean isFirstLoad) {
        LogUtil.d("RelationListRequestModule", "handleMyAttentionListResponseSuc response:" + response);
        // A blank body is reported as a failure, which shows the retry view on a first load.
        if (response == null || response.trim().length() <= 0) {
            notifyFriendList(null, false, isFirstLoad);
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(response);
            if (jsonObject == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The count is reported before the list is parsed, so the title can update even when the
        // rows fail to parse.
        final int countOfMyAttention = jsonObject.getInteger("CountOfMyAttention");
        notifyAttentionCount(countOfMyAttention);
        final List<Friend> friendList;
        try {
            friendList =
                    JSON.parseArray(jsonObject.getString("MyAttention"),
                            Friend.class);
            if (friendList == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Copies the member type and icon from the nested member info onto each Friend before it
        // is saved.
        for (Friend friend : friendList) {
            friend.setMemberType(friend.getMemberInfo().getMemberType());
            friend.setMemberIcon(friend.getMemberInfo().getMemberIcon());
        }
        applyUserDetails(friendList, new MEUserDetailInfoCallback() {
            @Override
            public void onMEUserDetailInfoGetted(boolean success, List<Friend> friends) {
                // The page is saved, then up to 50 rows are read back from offset count; for
                // example, count 50 returns the rows after the first 50.
                FriendManager.saveFriends(friends, 5);//保存到数据库
                List<Friend> myFriends = FriendManager.getInstance().getMyFriends(5, count, 50L);
                notifyFriendList(myFriends, true, isFirstLoad);
            }
        });
    }

    private void handleMeAttentionFailure(final String response, boolean isFirstLoad) {
        LogUtil.d("RelationListRequestModule", "handleMyAttentionListResponseFail response:" + response);
        notifyFriendList(null, false, isFirstLoad);
    }

    /**
     * type 为 1 的用户填充默认年龄和地区
     */
    private void applyDefaultProfile(List<Friend> friends) {
        for (Friend friend : friends) {
            if (friend.getType() == 1) {
                friend.setAge(18);
                friend.setCity("中国");
            }
        }
    }


    /**
     * Calls back synchronously with success true in both paths. Default profiles are applied only
     * when the list is not empty.
     */
    private void applyUserDetails(final List<Friend> friends, final MEUserDetailInfoCallback callback) {
        if (friends.isEmpty() && callback != null) {
            callback.onMEUserDetailInfoGetted(true, friends);
            return;
        }
        applyDefaultProfile(friends);
        if (callback != null) {
            callback.onMEUserDetailInfoGetted(true, friends);
        }
    }


    /**
     * 通知“我的关注”数量
     */
    private void notifyAttentionCount(final int count) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGetMyAttentionCount(count);
                }
            }
        });
    }

    /**
     * Only the success path passes datas on. The failure callback gets just the first-load flag.
     */
    private void notifyFriendList(final List<Friend> datas, final boolean success, boolean isFirstLoad) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (success) {
                        callback.onGetFriendListSuccess(datas, isFirstLoad);
                    } else {
                        callback.onGetFriendListFail(isFirstLoad);
                    }
                }
            }
        });
    }

    public interface MEUserDetailInfoCallback {
        void onMEUserDetailInfoGetted(boolean success, List<Friend> friends);
    }


    /**
     * Implemented by FragmentMeAttention. Each method is called from a Runnable posted through
     * TaskExecutor.postToMainThread.
     */
    public interface FetchMyAttentionCallback {
        void onGetMyAttentionCount(int count);

        void onGetFriendListSuccess(List<Friend> list, boolean isFirstLoad);

        void onGetFriendListFail(boolean isFirstLoad);
    }
}
