package com.yy.ourtimes.activity.live;

import android.support.v4.app.FragmentActivity;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.ToastUtils;
import com.zalsaza.live.utils.NetworkUtils;

/**
 * A viewer's portrait in the online row opens that viewer's user card (with a network).
 */
public class OnlineUserClickListener implements OnlineUserAdapter.OnUserClickListener {

    @InjectBean
    LiveModel liveModel;

    private final OnlineUserFragment fragment;

    public OnlineUserClickListener(OnlineUserFragment fragment) {
        this.fragment = fragment;
        DI.inject(this);
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(activity, fragment.getNoNetworkTips());
            return;
        }
        LiveStatHelper.INSTANCE.statUserInfoCardClicked(liveModel.getLid(), "online_list");
        UserInfoCardDialog.showCard(activity, userInfo, true);
    }
}
