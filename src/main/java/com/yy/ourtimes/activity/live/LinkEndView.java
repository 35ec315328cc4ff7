/*
 * Shows one linked user's portrait and nickname, plus their fan rank read from the injected
 * LiveModel. initView injects dependencies and inflates view_link_end, and setLinkUser fills the
 * three views.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.widget.LmjPortrait;

public class LinkEndView extends LinearLayout {
    @InjectBean
    private LiveModel mLiveModel;

    private LmjPortrait mLmjPortrait;
    private TextView mNicknameView;
    private TextView mRankView;

    public LinkEndView(Context context) {
        super(context);
        initView(context);
    }

    public LinkEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // In layout-editor preview, injection and inflation are skipped, so every field stays
        // null.
        if (isInEditMode()) {
            return;
        }
        // Injection has to happen before setLinkUser runs, because setLinkUser reads mLiveModel.
        DI.inject(this);
        inflate(context, R.layout.view_link_end, this);
        mLmjPortrait = findViewById(R.id.iv_portrait);
        mNicknameView = findViewById(R.id.tv_nickname);
        mRankView = findViewById(R.id.tv_rank);
    }

    public void setLinkUser(final UserInfo userInfo){
        mLmjPortrait.setImageResources(userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());
        mNicknameView.setText(userInfo.getNick());
        int rank = mLiveModel.getFanRank(userInfo.getUid());
        // Only ranks 1 to 50 are shown; rank 7, for example, shows "No.7". A rank of 0, a negative
        // rank or 51 and above hides the label with INVISIBLE, which keeps its space in the
        // layout.
        if (rank > 0 && rank <= 50) {
            mRankView.setText(String.format("No.%d" , rank));
        } else {
            mRankView.setVisibility(INVISIBLE);
        }
    }
}
