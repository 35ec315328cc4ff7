package com.zennorix.huijiao.ui.maintabs.bilin.presenter;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.List;

/**
 * Loads the online users (queryOnlineUserList.html, the list under "onlineUsers"), newest online
 * first: a refresh from the start, a further page after the last user's timestamp, optionally
 * filtered (filterId, filterValue). The view gets each page, then complete().
 */
public class OnlinePresenter {

    private static final String TAG = "OnlinePresenter";

    private final OnLineView view;

    private Object[] lastFilter = new Object[0];

    public OnlinePresenter(OnLineView view) {
        this.view = view;
    }

    public void refreshOnlineData() {
        lastFilter = new Object[0];
        request("0", lastFilter);
    }

    public void refreshOnlineData(int filterId, int filterValue) {
        lastFilter = new Object[]{"filterId", filterId, "filterValue", filterValue};
        request("0", lastFilter);
    }

    public void loadMoreOnlineData(String lastTimestamp) {
        request(lastTimestamp, lastFilter);
    }

    private void request(String timestamp, Object... filter) {
        Object[] params = new Object[filter.length + 2];
        params[0] = "timestamp";
        params[1] = timestamp;
        System.arraycopy(filter, 0, params, 2, filter.length);
        BiLinNetWork.post(new StringResponseCallback() {
            @Override
            public boolean onSuccess(String response) {
                List<OnlineUser> users = null;
                try {
                    users = JSON.parseArray(JSON.parseObject(response).getString("onlineUsers"), OnlineUser.class);
                } catch (Exception e) {
                    LogUtil.e(TAG, "bad online list: " + response);
                }
                if (users != null) {
                    view.requestOnLineDataSuccess(users);
                }
                view.complete();
                return true;
            }

            @Override
            public boolean onFail(String response) {
                view.complete();
                return true;
            }
        }, ContextUtil.makeUrlAfterLogin("queryOnlineUserList.html"), null, false, TAG, Request.Priority.NORMAL, params);
    }
}
