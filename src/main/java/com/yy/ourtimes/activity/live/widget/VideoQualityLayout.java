/*
 * Shows a collapsible two-button picker for high or low video quality. When collapsed, only the
 * selected child is visible, pinned to the bottom, and a tap grows the layout with a 200 ms resize
 * animation. A tap while expanded stores that button's id as selectedId and shrinks the layout
 * again. hasQualityExpand is flipped before each animation starts, so isExpanded reports the
 * target state while the animation runs. An optional VideoQualityListener hears about expand,
 * collapse, a change of selection and the user's explicit choice.
 */
package com.yy.ourtimes.activity.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.widget.animation.ResizeAnimation;

public class VideoQualityLayout extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "VideoQuality";
    /** 是否已经展开高低清按钮 */
    private boolean hasQualityExpand = false;
    /**
     * Holds a child view id, not a quality code; high is the default, and refreshQualityViews
     * keeps only the child with this id visible.
     */
    private int selectedId = R.id.tv_high_video_quality;
    View highQualityView;
    View lowQualityView;
    private VideoQualityListener mVideoQualityListener;
    private Animation expandAnimation;
    private Animation collapseAnimation;

    public interface VideoQualityListener{
        public void onVideoQualityExpand();
        public void onVideoQualityCollapse();
        public void onVideoQualitySelectedLow(boolean selectedLow);
        public void onVideoQualityChanged();
    }

    public VideoQualityLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoQualityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_video_quality, this);
        highQualityView = findViewById(R.id.tv_high_video_quality);
        lowQualityView = findViewById(R.id.tv_low_video_quality);

        highQualityView.setOnClickListener(this);
        lowQualityView.setOnClickListener(this);

        int iconHeight = getResources().getDimensionPixelSize(R.dimen.live_toolbar_toggle_icon_size);
        int qualityButtonHeight = iconHeight + getResources().getDimensionPixelSize(R.dimen.live_quality_button_gap);
        int deltaHeight = qualityButtonHeight * 1 + iconHeight;/** 1为要展开多少按钮 */
        // The expanded height is one icon plus one button slot (icon plus gap), and diffHeight is
        // that slot alone. For example, icon 40 px and gap 10 px give qualityButtonHeight 50,
        // deltaHeight 90 and diffHeight 50, so expand receives 50 and 40 and collapse receives -50
        // and 90.
        int diffHeight = deltaHeight - iconHeight;
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        expandAnimation = new ResizeAnimation(this, diffHeight, iconHeight);
        expandAnimation.setDuration(200);
        expandAnimation.setInterpolator(interpolator);
        expandAnimation.setAnimationListener(new QualityExpandListener(this));
        collapseAnimation = new ResizeAnimation(this, -diffHeight, deltaHeight);
        collapseAnimation.setDuration(200);
        collapseAnimation.setInterpolator(interpolator);
        collapseAnimation.setAnimationListener(new QualityCollapseListener(this));
    }

    public void setVideoQualityListener(VideoQualityListener listener){
        mVideoQualityListener = listener;
    }

    @Override
    public void onClick(View v) {
        // While collapsed, a tap on either button only expands, so the first tap never changes the
        // quality. setVideoQuality runs before setUserChooseQuality, so the listener hears changed
        // (only on a real change), then collapse, then selected-low.
        switch (v.getId()) {
            case R.id.tv_high_video_quality:
            case R.id.tv_low_video_quality: {
                if(!isExpanded()){
                    expand();
                }else {
                    setVideoQuality(v.getId());
                    setUserChooseQuality(v.getId());
                }
                break;
            }
        }
    }

    private void setUserChooseQuality(int id){
        if(mVideoQualityListener != null){
            mVideoQualityListener.onVideoQualitySelectedLow(id == R.id.tv_low_video_quality);
        }
    }

    /**
     * addRule with 0 drops the bottom rule from hidden children, so only the selected one stays
     * pinned. Each child is assumed to carry RelativeLayout.LayoutParams.
     */
    final void refreshQualityViews() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getId() != selectedId) {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                child.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) child.getLayoutParams();
                llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike selectLowVideoQuality, this sets the field directly: no listener call, no collapse,
     * and the log always reports true as the new value.
     */
    public void selectHighVideoQuality(){
        Logger.info(TAG, "set video quality: %b, old: %b", true, isHighQuality(selectedId));
        selectedId = R.id.tv_high_video_quality;
        refreshQualityViews();
    }

    public boolean isLowVideoQualitySelected(){
        return selectedId == R.id.tv_low_video_quality;
    }

    public boolean isExpanded(){
        return hasQualityExpand;
    }

    /**
     * The flag is cleared before the shrink starts, so a tap during the animation is treated as
     * collapsed and expands again.
     */
    public void collapse(){
        hasQualityExpand = false;
        startAnimation(collapseAnimation);
        if(mVideoQualityListener != null){
            mVideoQualityListener.onVideoQualityCollapse();
        }
    }

    public void expand(){
        hasQualityExpand = true;
        startAnimation(expandAnimation);
        if(mVideoQualityListener != null){
            mVideoQualityListener.onVideoQualityExpand();
        }
    }

    /**
     * When expanded it calls collapse and does not refresh the children here; when collapsed it
     * refreshes them immediately.
     */
    private void setVideoQuality(int quality){
        Logger.info(TAG, "set video quality: %b, old: %b", isHighQuality(quality), isHighQuality(selectedId));

        if(selectedId != quality) {
            selectedId = quality;
            if(mVideoQualityListener != null){
                mVideoQualityListener.onVideoQualityChanged();
            }
        }

        if(hasQualityExpand)
            collapse();
        else
            refreshQualityViews();
    }

    private boolean isHighQuality(int quality){
        return quality == R.id.tv_high_video_quality;
    }

    public void selectLowVideoQuality(){
        setVideoQuality(R.id.tv_low_video_quality);
    }
}
