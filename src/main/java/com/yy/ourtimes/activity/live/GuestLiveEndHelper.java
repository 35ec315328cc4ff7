package com.yy.ourtimes.activity.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.LiveEndInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.statistics.LiveStatHelper;

/**
 * The viewer's end view of a show: the host, how many watched, a follow button (while the host is
 * not followed yet) and the way out. A viewer who came by swiping is told that swiping leads on.
 */
public class GuestLiveEndHelper implements UserInfoCallback.FollowSomeBody {

    @InjectBean
    UserModel userModel;

    private final WatchLiveActivity activity;
    private final ViewStub stub;
    private View endView;
    private View followView;
    private UserInfo hostUser = new UserInfo();
    private LiveEndInfo liveEndInfo;
    private boolean fromFling;

    public GuestLiveEndHelper(WatchLiveActivity activity, ViewStub stub) {
        this.activity = activity;
        this.stub = stub;
        DI.inject(this);
    }

    public void setLiveEndInfo(UserInfo hostUser, LiveEndInfo liveEndInfo, boolean fromFling) {
        this.hostUser = hostUser == null ? new UserInfo() : hostUser;
        this.liveEndInfo = liveEndInfo;
        this.fromFling = fromFling;
    }

    public void show(WatchLiveActivity activity) {
        if (endView == null) {
            endView = stub.inflate();
            endView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuestLiveEndHelper.this.activity.finish();
                }
            });
            followView = endView.findViewById(R.id.tv_follow);
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveStatHelper.INSTANCE.statClickFollowWhenLiveEnd();
                    followView.setEnabled(false);
                    userModel.follow(hostUser.getUid(), 0, CommonStatHelper.FollowFrom.LIVE_END);
                }
            });
        }
        ImageLoader.loadAvatar(activity, hostUser.getHeaderUrl(), (ImageView) endView.findViewById(R.id.iv_portrait));
        ((TextView) endView.findViewById(R.id.tv_nickname)).setText(hostUser.getNick());
        int watched = liveEndInfo == null ? 0 : liveEndInfo.totalGuestCount;
        ((TextView) endView.findViewById(R.id.tv_guest_count))
                .setText(activity.getString(R.string.live_end_guest_count, watched));
        endView.findViewById(R.id.tv_swipe_tips).setVisibility(fromFling ? View.VISIBLE : View.GONE);
        boolean followed = hostUser.isHasFollowed() || (liveEndInfo != null && liveEndInfo.hasFollowed);
        boolean self = hostUser.getUid() == LoginManager.getInstance().getUid();
        followView.setEnabled(true);
        followView.setVisibility(followed || self || hostUser.getUid() == 0 ? View.GONE : View.VISIBLE);
        endView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (endView != null) {
            endView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return endView != null && endView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void followSomeBodySuccess(long uid, int type) {
        if (followView != null && uid == hostUser.getUid()) {
            hostUser.setHasFollowed(true);
            followView.setVisibility(View.GONE);
        }
    }

    @Override
    public void followSomeBodyFailed(long uid, String resMsg, int resCode, int requestId) {
        if (followView != null && uid == hostUser.getUid()) {
            followView.setEnabled(true);
        }
    }
}
