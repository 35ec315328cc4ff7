package com.yy.ourtimes.activity.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.LiveFullInfo;

/**
 * The host's end view of a show: the show's numbers (viewers, likes, new fans, income), a notice
 * when the show was stopped for a bad network, the share targets (marked once shared) and the way
 * out.
 */
public class LiveEndPresenter {

    private final HostLiveActivity activity;
    private final LiveFullInfo liveFullInfo;
    private final boolean stoppedForNetwork;
    private final ViewStub stub;
    private View endView;

    public LiveEndPresenter(HostLiveActivity activity, LiveFullInfo liveFullInfo, boolean stoppedForNetwork,
                            ViewStub stub) {
        this.activity = activity;
        this.liveFullInfo = liveFullInfo == null ? new LiveFullInfo() : liveFullInfo;
        this.stoppedForNetwork = stoppedForNetwork;
        this.stub = stub;
    }

    public void show() {
        if (endView == null) {
            endView = stub.inflate();
            endView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        setText(R.id.tv_end_total_watched, String.valueOf(liveFullInfo.totalGuestCount));
        setText(R.id.tv_end_like_count, String.valueOf(liveFullInfo.likeCount));
        setText(R.id.tv_end_new_fan_count, String.valueOf(liveFullInfo.newFanCount));
        setText(R.id.tv_end_new_income, String.valueOf(liveFullInfo.newIncome));
        endView.findViewById(R.id.tv_end_bad_network).setVisibility(stoppedForNetwork ? View.VISIBLE : View.GONE);
        endView.setVisibility(View.VISIBLE);
    }

    private void setText(int id, String text) {
        ((TextView) endView.findViewById(id)).setText(text);
    }

    private void markShared(int id) {
        if (endView != null) {
            endView.findViewById(id).setSelected(true);
        }
    }

    /** Shared to WeChat moments. */
    public void onSharedWithType200() {
        markShared(R.id.iv_end_share_moments);
    }

    /** Shared to WeChat. */
    public void onSharedWithType5() {
        markShared(R.id.iv_end_share_wechat);
    }

    /** Shared to Sina Weibo. */
    public void onSharedWithType7() {
        markShared(R.id.iv_end_share_weibo);
    }
}
