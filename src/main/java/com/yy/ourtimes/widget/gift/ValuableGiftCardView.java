/*
 * Shows a sliding card for a valuable gift with the sender's portrait, nickname, gift name and an
 * icon that is either a loaded image or a frame sequence. show first binds the data, then starts
 * an animator set that slides the card in from 220 dp off the left edge over 500 ms, waits for the
 * gift's show time and fades it out over 300 ms. currentShowInfo is set only after binding, so
 * during binding it still holds the previous gift. notifyShowFinished hides the card and passes
 * the finished info to the registered ShowFinishedListener.
 */
package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.gift.GiftShowInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.FileCache;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ValuableGiftCardView extends FrameLayout {

    public static final String TAG = "GiftCardView";

    private static final int TRANSLATE_X = -DensityUtil.dpToPx(110 * 2);

    private final int ACTION_SHOW_TIME = 500;
    private final int ACTION_HIDE_TIME = 300;

    ImageView ivIcon;

    Context mContext;

    private ImageView ivHeader;
    private TextView tvNick;
    private TextView tvGift;
    private View viewBg;

    GiftShowInfo currentShowInfo;

    /**
     * Replaced on every show; the two animators below are built once in initAnimators and reused
     * by each new set.
     */
    private AnimatorSet set = new AnimatorSet();
    private ObjectAnimator alphaAnim = new ObjectAnimator();
    private ObjectAnimator translationAnim = new ObjectAnimator();

    AnimationDrawable anim = new AnimationDrawable();

    private ShowFinishedListener mOnShowListener;

    /**
     * True from startShow until stop; resetPosition reads it so that a visible card is not jumped
     * back off-screen.
     */
    private boolean isShow;

    public ValuableGiftCardView(Context context) {
        super(context);
        init(context);
    }

    public ValuableGiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ValuableGiftCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_valuable_gift_card, this);
        mContext = context;
        ivHeader = findViewById(R.id.iv_gift_card_portrait);
        ivIcon = findViewById(R.id.iv_gift_card_icon);
        tvNick = findViewById(R.id.tv_gift_card_nick);
        tvGift = findViewById(R.id.tv_gift_name);
        viewBg = findViewById(R.id.view_gift_card_bg);
        initAnimators();
    }

    /**
     * Portrait loading needs the fragment, so it is skipped once the fragment is detached; the
     * icon shows frames when the gift has a sequence list, and a single image otherwise.
     */
    private void bindGift(Fragment fragment, GiftShowInfo info) {
        if (!fragment.isDetached()) {
            ImageLoader.loadPortrait(fragment, info.headerUrl, ivHeader);
        }
        if (hasSequence(info)) {
            playSequence(info);
        } else {
            loadIcon(fragment, info);
        }
        tvNick.setText(info.nick);
        if (info.gift != null) {
            tvGift.setText(info.gift.getName());
        }
    }

    /**
     * info.gift must be non-null here; a gift with no desc or with an empty sequence list counts
     * as having no sequence.
     */
    private boolean hasSequence(GiftShowInfo info) {
        return info.gift.getDesc() != null && !info.gift.getDesc()
                .getSequenceList().isEmpty();
    }

    /**
     * If frames are running for the same prop id as the gift currently shown, playback is left
     * alone, so repeated shows of one gift do not restart it; a different gift stops the old
     * animation first.
     */
    private void playSequence(GiftShowInfo info) {
        if (anim != null && anim.isRunning()) {
            if (info.getPropId() == currentShowInfo.getPropId()) {
                return;
            }
            anim.stop();
        }
        final GiftInfo giftInfo = info.gift;

        final int width = ivIcon.getWidth();
        final int height = ivIcon.getHeight();
        anim = new AnimationDrawable();
        // Clears the icon before the frames arrive, so the previous gift's image is not left
        // showing.
        ivIcon.setImageResource(android.R.color.transparent);
        // concatMap keeps the frames in sequence-list order, bindView ends the subscription when
        // the view detaches, and observeOn delivers results on the main thread, where views can be
        // touched.
        Observable.from(giftInfo.getDesc().getSequenceList())
                .concatMap(new GiftFrameLoadFunc(this))
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GiftFrameSubscriber(this, giftInfo));
    }

    private void loadIcon(Fragment fragment, GiftShowInfo info) {
        if (info.gift.isDefault()) {
            ivIcon.setImageResource(R.drawable.default_gift);
        } else {
            File file = new File(FileCache.getFilePath(info.getIconUrl()));
            if (file.exists()) {
                ImageLoader.loadLocal(file.getPath(), ivIcon);
            } else {
                ImageLoader.load(fragment,
                        info.getIconUrl(), ivIcon);
            }
        }
    }

    /**
     * Alpha is always reset to 1 because the previous run may have ended faded out.
     */
    private void resetPosition() {
        if (!isShow()) {
            setTranslationX(TRANSLATE_X);
        }
        setAlpha(1.0f);
    }

    private void initAnimators() {
        translationAnim = ObjectAnimator.ofFloat(
                this,
                View.TRANSLATION_X,
                -DensityUtil.dpToPx(110 * 2),
                0);

        translationAnim.setDuration(ACTION_SHOW_TIME);

        alphaAnim = ObjectAnimator.ofFloat(
                this,
                View.ALPHA,
                1.0f,
                0);

        alphaAnim.setDuration(ACTION_HIDE_TIME);

    }

    /**
     * Listeners are removed before cancel so that the old set's listener is not called for the
     * cancelled run, and a fresh set is then built around the same two animators.
     */
    private void startShow(GiftShowInfo info) {

        resetPosition();

        set.removeAllListeners();
        set.cancel();
        set = new AnimatorSet();

        // The fade waits for the gift's show time in seconds; e.g. 2.5 gives a 2500 ms pause after
        // the slide-in, and no desc means the fade starts right away.
        alphaAnim.setStartDelay(info.gift.getDesc() == null ? 0L
                : (long) (info.gift.getDesc().getShowTime() * 1000.0));

        set.playSequentially(translationAnim, alphaAnim);
        set.addListener(new GiftCardShowListener(this));

        isShow = true;
        setVisibility(VISIBLE);
        set.start();
    }

    public void setViewBgOnClickListener(OnClickListener onClickListener) {
        viewBg.setOnClickListener(onClickListener);
    }

    public void show(Fragment fragment, GiftShowInfo info) {
        bindGift(fragment, info);
        startShow(info);
        currentShowInfo = info;
    }

    /**
     * Hides the card and stops the frame animation but does not cancel the running animator set.
     */
    public void stop() {
        isShow = false;
        setVisibility(GONE);
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
    }

    /**
     * stop runs before the listener is called, so the listener already sees isShow as false.
     */
    final void notifyShowFinished(GiftShowInfo showInfo) {
        stop();
        if (mOnShowListener != null) {
            mOnShowListener.onShowFinished(showInfo);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setOnShowListener(ShowFinishedListener listener) {
        mOnShowListener = listener;
    }

    public static interface ShowFinishedListener {

        public void onShowFinished(GiftShowInfo gifts);

    }

    class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }
    }

}
