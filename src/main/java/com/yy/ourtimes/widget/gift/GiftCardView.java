/*
 * Shows one gift notification card. show() first fills the portrait, gift icon, nickname, gift
 * name and combo count from a GiftShowInfo. It then runs an animator chain that slides the card
 * in, plays GiftComboCountView's count animation, and fades the card out after the gift's show
 * time. isShow decides whether the slide-in plays, canCombo is cleared while the count animation
 * runs, and currentShowInfo keeps the last shown gift for isCombo and the frame-animation check.
 * finishShow hides the card and passes the finished GiftShowInfo to the ShowFinishedListener.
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

public class GiftCardView extends FrameLayout implements GiftComboCountView.CountAnimListener {

	public static final String TAG = "GiftCardView";
	/**
	 * Off-screen start offset, 220 dp to the left; resetPosition uses it, and the slide-in
	 * animator starts from the same value.
	 */
	private static final int TRANSLATE_X = -DensityUtil.dpToPx(220);

	/**
	 * Slide-in duration in milliseconds.
	 */
	private final int			ACTION_SHOW_TIME				= 200;

	/**
	 * Fade-out duration in milliseconds; the fade begins only after the show-time delay set in
	 * startShowAnim.
	 */
	private final int			ACTION_HIDE_TIME				= 300;


	private ImageView			ivHeader;

	ImageView					ivIcon;

	private TextView			tvNick, tvGiftName;

	private GiftComboCountView	comboView;

	/**
	 * Outer chain, rebuilt for every show after the previous one is cancelled.
	 */
	private AnimatorSet set = new AnimatorSet();
	/**
	 * Count animation taken from comboView for the current show.
	 */
	private AnimatorSet countSet = new AnimatorSet();
	private ObjectAnimator alphaAnim = new ObjectAnimator();
	private ObjectAnimator translationAnim = new ObjectAnimator();
	/**
	 * Frame animation for sequence gifts; replaced for each new sequence and stopped by stop().
	 */
	AnimationDrawable anim;
	private View viewBg;

	/**
	 * True from startShowAnim until stop(); while it is true a new show skips the slide-in.
	 */
	private boolean isShow;
	/**
	 * False while the count animation plays, driven by the CountAnimListener callbacks.
	 */
	boolean canCombo;

	/**
	 * Assigned only after binding and starting the animation, so during bindShowInfo it still
	 * holds the previous gift.
	 */
	GiftShowInfo currentShowInfo;

	private ShowFinishedListener mOnShowListener;

	Context mContext;

	public GiftCardView(Context context) {
		super(context);
		anim = new AnimationDrawable();
		initViews(context);
	}

	public GiftCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		anim = new AnimationDrawable();
		initViews(context);
	}

	public GiftCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		anim = new AnimationDrawable();
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.view_gift_card, this);

		mContext = context;

		ivHeader = findViewById(R.id.iv_gift_card_portrait);
		ivIcon = findViewById(R.id.iv_gift_card_icon);
		tvNick = findViewById(R.id.tv_gift_card_nick);
		tvGiftName = findViewById(R.id.tv_gift_name);
		comboView = findViewById(R.id.view_gift_combo);
		viewBg = findViewById(R.id.view_gift_card_bg);

		initAnimators();
	}

	/**
	 * The portrait is loaded only while the fragment is attached. The gift name and combo views
	 * are filled only for a non-null gift.
	 */
	private void bindShowInfo(Fragment fragment, final GiftShowInfo showInfo) {
		if (!fragment.isDetached()) {
			ImageLoader.loadPortrait(fragment, showInfo.headerUrl, ivHeader);
		}

		if (hasSequence(showInfo)) {
			playSequenceAnim(showInfo);
		} else {
			loadIcon(fragment, showInfo);
		}

		tvNick.setText(showInfo.nick);
		if (showInfo.gift != null) {
			tvGiftName.setText(showInfo.gift.getName());
			comboView.setVisibility(VISIBLE);
			comboView.setComboCount(showInfo.gift, showInfo.count);
			comboView.setBackGroundView(showInfo.gift, showInfo.count);
		}
	}

	/**
	 * True when the gift has a description with a non-empty frame list; such gifts get a frame
	 * animation instead of a static icon.
	 */
	private boolean hasSequence(final GiftShowInfo showInfo) {
		return showInfo.gift.getDesc() != null && !showInfo.gift.getDesc().getSequenceList().isEmpty();
	}

	private void playSequenceAnim(final GiftShowInfo showInfo) {
		// If a frame animation is running for the same prop id as the previous show, it keeps
		// playing, so a repeated combo does not restart it. A different gift stops it first.
		if (anim != null && anim.isRunning()) {
			if (showInfo.getPropId() == currentShowInfo.getPropId()) {
				return;
			}
			anim.stop();
		}

		final GiftInfo gift = showInfo.gift;
		anim = new AnimationDrawable();
		int width = ivIcon.getWidth();
		int height = ivIcon.getHeight();
		// Clears the old icon while the new frames load.
		ivIcon.setImageResource(android.R.color.transparent);


		// concatMap keeps the frames in list order, bindView ends the stream when this view
		// detaches, and the subscriber gets the frames on the main thread.
		Observable.from(gift.getDesc().getSequenceList())
				.concatMap(new SequenceFrameMapper(this))
				.compose(RxLifecycleAndroid.bindView(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SequenceFrameSubscriber(this, gift));
	}

	private void loadIcon(Fragment fragment, final GiftShowInfo showInfo) {
		// Default gifts use the bundled drawable. Other gifts load a cached file for the icon URL
		// when one exists, and from the network otherwise.
		if (showInfo.gift.isDefault()) {
			ivIcon.setImageResource(R.drawable.default_gift);
		} else {
			File f = new File(FileCache.getFilePath(showInfo.getIconUrl()));
			if (f.exists()) {
				ImageLoader.loadLocalImage(f.getPath(), ivIcon);
			} else {
				ImageLoader.loadImage(fragment, showInfo.getIconUrl(), ivIcon);
			}
		}
	}

	/**
	 * Only a hidden card is moved off-screen, so a visible card that gets a combo stays in place.
	 * Alpha is always restored because the previous fade may have left the card partly
	 * transparent.
	 */
	private void resetPosition() {
		if (!isShow()) {
			setTranslationX(TRANSLATE_X);
		}
		setAlpha(1);
	}

	/**
	 * Implements every callback as a no-op so subclasses override only the ones they need.
	 */
	class EmptyAnimatorListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animator) {

		}

		@Override
		public void onAnimationEnd(Animator animator) {

		}

		@Override
		public void onAnimationCancel(Animator animator) {

		}

		@Override
		public void onAnimationRepeat(Animator animator) {

		}

	}

	private void initAnimators() {
		translationAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_X,
				-DensityUtil.dpToPx(220), 0);
		translationAnim.setDuration(ACTION_SHOW_TIME);

		alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
		alphaAnim.setDuration(ACTION_HIDE_TIME);
	}

	private void startShowAnim(GiftShowInfo showInfo) {
		if (comboView != null) {
			resetPosition();

			// translationAnim is reused, so its old listener is removed before a new one is added.
			// Cancelling notifies registered listeners, so removing them first keeps the old
			// chain's listeners from firing for the replaced show.
			translationAnim.removeAllListeners();
			set.removeAllListeners();
			set.cancel();
			if (countSet != null) {
				countSet.removeAllListeners();
				countSet.cancel();
			}

			set = new AnimatorSet();
			// If comboView returns no set, countSet keeps its previous value.
			if (comboView != null &&  comboView.getCountAnimSet() != null) {
				countSet = comboView.getCountAnimSet();
			}

			// 添加监听器
			translationAnim.addListener(new CardShowListener(this));
			comboView.setOnCountAnimSetListener(this);


			// Show time is in seconds; 2.5, for example, becomes a 2500 ms delay before the fade.
			// Without a description the fade starts right after the count animation.
			alphaAnim.setStartDelay(showInfo.gift.getDesc() != null
					? (long) (showInfo.gift.getDesc().getShowTime() * 1000.0) : 0);

			// On first appearance the chain is slide in, count, fade; while the card is already
			// shown only the count and fade replay.
			if (!isShow()) {
				set.playSequentially(translationAnim, countSet, alphaAnim);
			} else {
				set.playSequentially(countSet, alphaAnim);
			}
			set.addListener(new CardHideListener(this));

			// 改变状态
			isShow = true;
			// Set true here; the count animation clears it through onCountAnimStart.
			canCombo = true;

			setVisibility(VISIBLE);
			set.start();
		}
	}

	public void setViewBgOnClickListener(OnClickListener listener) {
		viewBg.setOnClickListener(listener);
	}

	public void show(Fragment fragment, final GiftShowInfo showInfo) {
		bindShowInfo(fragment, showInfo);
		startShowAnim(showInfo);
		// Assigned after binding so that playSequenceAnim compares against the previous gift.
		currentShowInfo = showInfo;
	}

	/**
	 * Clearing isShow makes the next show slide in again.
	 */
	public void stop() {
		isShow = false;
		setVisibility(INVISIBLE);

		if (anim != null && anim.isRunning()) {
			anim.stop();
		}
	}

	/**
	 * The listener is called after the card is hidden.
	 */
	final void finishShow(GiftShowInfo showInfo) {
		stop();

		if (mOnShowListener != null) {
			mOnShowListener.onShowFinished(showInfo);
		}
	}

	@Override
	public void onCountAnimStart() {
		//正在放大动画，不能接收连击更新
		canCombo = false;
	}

	@Override
	public void onCountAnimEnd() {
		//正在放大动画播放完毕，可以接收连击更新
		canCombo = true;
	}

	public boolean canCombo() {
		return canCombo;
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * A matching comboId means the new gift continues the combo on this card. A null comboId on
	 * either side gives false.
	 */
	public boolean isCombo(GiftShowInfo info) {
		if (currentShowInfo != null && currentShowInfo.comboId != null && info != null) {
			return currentShowInfo.comboId.equals(info.comboId);
		}
		return false;
	}

	public void setOnShowListener(ShowFinishedListener listener) {
		mOnShowListener = listener;
	}

	public static interface ShowFinishedListener {
		public void onShowFinished(GiftShowInfo showInfo);
	}
}
