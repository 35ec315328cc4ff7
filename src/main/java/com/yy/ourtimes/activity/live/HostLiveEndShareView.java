/*
 * A FrameLayout that builds the end-of-live share card for the host. Both constructors inflate
 * view_host_live_end_share into the view. setLiveInfo then fills four raw numeric stats from
 * LiveFullInfo and the host's ID, nickname, portrait and a cover image taken from UserInfo.
 * setLiveInfo dereferences both liveFullInfo and userInfo, so neither may be null.
 */
package com.yy.ourtimes.activity.live;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.LiveFullInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.widget.LmjPortrait;

/**
 * 自定义的view，用来分享主播本场直播数据
 */
public class HostLiveEndShareView extends FrameLayout {
    public HostLiveEndShareView(Context context) {
        super(context);
        initView(context);
    }

    public HostLiveEndShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly, which is
        // what lets findViewById in setLiveInfo find them.
        inflate(context, R.layout.view_host_live_end_share, this);
    }

    /**
     *
     * @param activity 用于加载图片的activity
     * @param liveFullInfo 本场直播的详情数据
     * @param userInfo 主播详情信息
     */
    public void setLiveInfo(Activity activity, LiveFullInfo liveFullInfo, UserInfo userInfo) {
        TextView totalWatched = findViewById(R.id.tv_share_total_watched);
        TextView newContribution = findViewById(R.id.tv_share_new_contribution);
        TextView newFanCount = findViewById(R.id.tv_share_new_fan_count);
        TextView newIncome = findViewById(R.id.tv_share_new_income);
        // Each value is shown as a bare number with no grouping or units; for example 1234 becomes
        // "1234".
        totalWatched.setText(String.valueOf(liveFullInfo.totalGuestCount));
        newContribution.setText(String.valueOf(liveFullInfo.newFansContribution));
        newFanCount.setText(String.valueOf(liveFullInfo.newFanCount));
        newIncome.setText(String.valueOf(liveFullInfo.newIncome));

        TextView username = findViewById(R.id.tv_share_username);
        // For example, username "abc" is shown as "ID:abc".
        username.setText(String.format("ID:%s", userInfo.getUsername()));

        ImageView shareBackground = findViewById(R.id.iv_share_cover);
        // The host's header image is reused as the card's cover background.
        ImageLoader.loadCover(activity, userInfo.getHeaderUrl(), shareBackground);
        LmjPortrait portrait = findViewById(R.id.iv_share_portrait);
        if (userInfo.isVerified()) {
            portrait.setImageResources(activity, userInfo.getUid(), userInfo.getHeaderUrl(), true);
        } else {
            portrait.setImageResources(activity, userInfo.getUid(), userInfo.getHeaderUrl(), false);
        }
        TextView nickname = findViewById(R.id.tv_share_nickname);
        nickname.setText(userInfo.getNick());
    }


}
