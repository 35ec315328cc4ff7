/*
 * An overlay shown when a user is linked. It displays the user's portrait, nickname and fan rank
 * while a CountDownAnimation runs on mTvCountDown. startAnimation calls reset, makes the view
 * visible and starts the countdown through showLinkUser, and plays a ring animation around the
 * portrait when the linked user is the logged-in user. When the countdown ends, onCountDownEnd
 * hides everything, stops the ring and notifies the single registered listener. Both reset and
 * onCountDownEnd cast the ring's drawable to AnimationDrawable, so the layout must supply one.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.widget.CountDownAnimation;
import com.yy.ourtimes.widget.LmjPortrait;

public class LinkUserAnimationView extends RelativeLayout implements CountDownAnimation.Listener {

    private static final String TAG = "LiveLinkAnimation";

    @InjectBean
    private LiveModel mLiveModel;

    /**
     * Non-null only while a countdown is running; reset and onCountDownEnd both clear it.
     */
    private CountDownAnimation countDownAnimation;

    private TextView mTvCountDown;

    private View mLayoutCountDown;

    /**
     * There is a single listener slot, which may stay null; a later setter call replaces the
     * earlier listener.
     */
    private LinkUserAnimationListener linkUserAnimationListener;

    private LmjPortrait mLmjPortrait;
    private TextView mTvNickName;
    private TextView mRankView;
    private ImageView mPortraitRing;

    public LinkUserAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public LinkUserAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }

        DI.inject(this);
        inflate(context, R.layout.view_link_user_animation, this);
        mLmjPortrait = findViewById(R.id.iv_portrait);
        mTvNickName = findViewById(R.id.tv_nickname);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mLayoutCountDown = findViewById(R.id.layout_count_down);
        mRankView = findViewById(R.id.tv_rank);
        mPortraitRing = findViewById(R.id.iv_portrait_ring);
    }

    /**
     * Hides the overlay, cancels and drops any running countdown, and stops and hides the ring,
     * leaving the view ready for a new user.
     */
    public void reset() {
        Logger.info(TAG,"reset animation");
        setVisibility(View.GONE);
        if (countDownAnimation != null) {
            countDownAnimation.cancel();
            countDownAnimation = null;
        }
        ((AnimationDrawable)mPortraitRing.getDrawable()).stop();
        mPortraitRing.setVisibility(GONE);
        mLayoutCountDown.setVisibility(GONE);
    }

    public void startAnimation(UserInfo userInfo) {

        // Resetting first stops a previous user's countdown and ring before the new user's details
        // are shown.
        reset();
        setVisibility(VISIBLE);
        showLinkUser(userInfo);
        // my portrait should with a ring shocking.
        if(userInfo.getUid() == LoginManager.getInstance().getUid()){
            mPortraitRing.setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) mPortraitRing.getDrawable();
            drawable.start();
        }
    }

    private void showLinkUser(final UserInfo userInfo) {

        Logger.info(TAG, "start start count down animation");
        mLmjPortrait.setImageResources(userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());
        mTvNickName.setText(userInfo.getNick());

        int rank = mLiveModel.getFanRank(userInfo.getUid());
        // Ranks 1 to 50 show "No.N". The view is made visible again here because an earlier user
        // with no rank may have hidden it.
        if (rank > 0 && rank <= 50) {
            mRankView.setVisibility(View.VISIBLE);
            mRankView.setText(String.format("No.%d" , rank));
        } else {
            mRankView.setVisibility(INVISIBLE);
        }

        mLayoutCountDown.setVisibility(VISIBLE);
        if (countDownAnimation != null) {
            countDownAnimation.cancel();
        }
        // This view is the listener, so onCountDownEnd is called back when this countdown
        // finishes.
        countDownAnimation = new CountDownAnimation(mTvCountDown, 5);
        countDownAnimation.setListener(this);
        countDownAnimation.start();
    }

    @Override
    public void onCountDownEnd(CountDownAnimation countDown) {
        Logger.info(TAG, "on animation end");
        // The reference is cleared first, so a later reset does not cancel a countdown that has
        // already ended; the listener is notified only after everything is hidden.
        countDownAnimation = null;
        mLayoutCountDown.setVisibility(GONE);
        setVisibility(View.GONE);
        ((AnimationDrawable)mPortraitRing.getDrawable()).stop();
        mPortraitRing.setVisibility(GONE);
        if (linkUserAnimationListener != null) {
            linkUserAnimationListener.onLinkUserAnimationEnd();
        }
    }

    public interface LinkUserAnimationListener {
        void onLinkUserAnimationEnd();
    }

    public void setLinkUserAnimationListener(LinkUserAnimationListener listener) {
        this.linkUserAnimationListener = listener;
    }
}
