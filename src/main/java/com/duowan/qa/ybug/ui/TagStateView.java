/*
 * A tappable row made of a circular left image, a middle label and a right image, inflated from a
 * layout into this view. Taps on the row go to one StateListener, which decides whether to open or
 * close it. show and hide then fade an optional slave view in or out and mark the right image as
 * selected or not. The fluent setters return this so calls can be chained.
 */
package com.duowan.qa.ybug.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.ui.rounded.CircleImageView;

public class TagStateView extends RelativeLayout implements View.OnClickListener {
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The panel controlled by show and hide; while it is null, both methods do nothing.
     */
    protected View slaveView;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    public CircleImageView leftImage;
    protected TextView middleText;
    protected ImageView rightImage;
    private StateListener stateListener;

    public TagStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * On API levels above 11 it builds two 200 ms alpha animators; older levels use a plain
     * visibility switch. slaveView and the animators are set together here, so the non-null check
     * in show and hide means the animators exist whenever they are used.
     */
    public void setSlaveView(View view) {
        this.slaveView = view;
        if (Build.VERSION.SDK_INT > 11) {
            showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            showAnimator.setDuration(200);
            showAnimator.addListener(new ShowAnimatorListener(this));
            // Given a single value, the animator starts from the view's current alpha, so a hide
            // during a fade-in continues smoothly down to 0.
            hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 0);
            hideAnimator.setDuration(200);
            hideAnimator.addListener(new HideAnimatorListener(this));
        }
    }


    public void hide() {
        if (slaveView != null) {
            if (Build.VERSION.SDK_INT > 11) {
                hideAnimator.start();
            } else {
                slaveView.setVisibility(GONE);
            }
            // The right image's selected state mirrors whether the panel is open.
            rightImage.setSelected(false);
        }
    }

    public void show() {
        if (slaveView != null) {
            if (Build.VERSION.SDK_INT > 11) {
                showAnimator.start();
            } else {
                slaveView.setVisibility(VISIBLE);
            }
            rightImage.setSelected(true);
        }
    }

    private void initViews() {
        // Skipped in the layout editor, so the child fields stay null there.
        if (!isInEditMode()) {
            // With this view as root, inflate attaches the layout's children here and returns this
            // view, which is why the cast to RelativeLayout holds.
            RelativeLayout viewGroup = (RelativeLayout) inflate(getContext(), R.layout.btg_view_tag_state, this);
            leftImage = viewGroup.findViewById(R.id.leftImage);
            middleText = viewGroup.findViewById(R.id.middleText);
            rightImage = viewGroup.findViewById(R.id.rightImage);
            TagStateView.this.setOnClickListener(this);
            initRes();
        }
    }

    /**
     * Empty hook that runs once after the children are inflated, so an override can fill them in.
     */
    public void initRes() {

    }

    public TagStateView setImage(int resId) {
        leftImage.setImageResource(resId);
        return this;
    }

    public TagStateView setExchangeImage(int resId) {
        rightImage.setImageResource(resId);
        return this;
    }

    /**
     * Takes a literal string, whereas setText takes a string resource id.
     */
    public TagStateView setPriorityText(String desRes) {
        middleText.setText(desRes);
        return this;
    }

    public TagStateView setText(int desRes) {
        middleText.setText(desRes);
        return this;
    }

    public CircleImageView getLeftImage() {
        return leftImage;
    }

    @Override
    public void onClick(View v) {
        if (stateListener != null) {
            stateListener.onClick(this);
        }
    }

    public interface StateListener {
        void onClick(TagStateView view);
    }

    class ShowAnimatorListener implements Animator.AnimatorListener {
        final TagStateView owner;

        ShowAnimatorListener(TagStateView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Makes the panel visible as the fade-in starts; otherwise a view left GONE by an
            // earlier hide would animate without being seen.
            owner.slaveView.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    class HideAnimatorListener implements Animator.AnimatorListener {
        final TagStateView owner;

        HideAnimatorListener(TagStateView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Set to GONE after the fade ends, so the hidden panel stops taking up space and
            // receiving touches.
            owner.slaveView.setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
