/*
 * Panel of four shortcut combo buttons plus a primary counter button. Clicking a shortcut parses
 * its view tag as a number and passes it to the ComboToListener. The COMBO_TO_* constants are
 * indices into mComboButtons, not combo values. Buttons whose value has been reached can be
 * disabled and dimmed, an animator set can pull all four toward the panel centre, and reset() puts
 * them back.
 */
package com.yy.ourtimes.widget.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物连击按钮视图
 */
public class GiftComboControllerView extends RelativeLayout implements View.OnClickListener {

	public static final String TAG = "GiftComboControllerView";

	/**
	 * Each index matches the position of its id in initView's btnIds; for example, index 0 is
	 * btn_combo_1314.
	 */
	public static final int COMBO_TO_1314 = 0;
	public static final int COMBO_TO_520 = 1;
	public static final int COMBO_TO_188 = 2;
	public static final int COMBO_TO_66 = 3;
	/**
	 * Special value for setComboToButtonEnabled that applies to every button.
	 */
	public static final int COMBO_TO_ALL = -1;

	GiftComboButton[] mComboButtons;

	private AnimatorSet mComboButtonTransAnim;

	private ComboToListener mOnComboToListener;

	public GiftComboControllerView(Context context) {
		super(context);
		initView(context, null);
	}

	public GiftComboControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public GiftComboControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public GiftComboControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.view_gift_combo_controller, this);

		int[] btnIds = new int[] {
				R.id.btn_combo_1314,
				R.id.btn_combo_520,
				R.id.btn_combo_188,
				R.id.btn_combo_66
		};

		mComboButtons = new GiftComboButton[btnIds.length];
		for (int i = 0; i < mComboButtons.length; i++) {
			mComboButtons[i] = (GiftComboButton) findViewById(btnIds[i]);
			mComboButtons[i].setOnClickListener(this);
		}

		// Starts from the default positions and background.
		reset();
	}

	@Override
	public void onClick(View v) {
		if (mOnComboToListener != null) {
			// The tag must be a numeric String; for example, "520" gives onComboTo(520). A view
			// without a tag is ignored, and nothing happens when no listener is set.
			String comboNumber = (String) v.getTag();
			if (comboNumber != null) {
				mOnComboToListener.onComboTo(Integer.parseInt(comboNumber));
			}
		}
	}

	/**
	 * Looked up on each call; the layout must contain a GiftComboCounterButton with this id.
	 */
	public GiftComboCounterButton getPrimaryButton() {
		return (GiftComboCounterButton) findViewById(R.id.btn_combo_primary);
	}

	public void setOnComboToListener(ComboToListener listener) {
		mOnComboToListener = listener;
	}

	/**
	 * Disables every button whose value is at most lastCombo and dims it to half alpha. For
	 * example, 200 disables 66 and 188 but leaves 520 and 1314. It never re-enables a button;
	 * setComboToButtonEnabled does that and restores full alpha.
	 */
	public void setComboButtonEnabled(int lastCombo) {
		if (lastCombo >= 66) {
			mComboButtons[COMBO_TO_66].setEnabled(false);
			mComboButtons[COMBO_TO_66].setAlpha(0.5f);
		}
		if (lastCombo >= 188) {
			mComboButtons[COMBO_TO_188].setEnabled(false);
			mComboButtons[COMBO_TO_188].setAlpha(0.5f);
		}
		if (lastCombo >= 520) {
			mComboButtons[COMBO_TO_520].setEnabled(false);
			mComboButtons[COMBO_TO_520].setAlpha(0.5f);
		}
		if (lastCombo >= 1314) {
			mComboButtons[COMBO_TO_1314].setEnabled(false);
			mComboButtons[COMBO_TO_1314].setAlpha(0.5f);
		}
	}

	/**
	 * which is a COMBO_TO_* index or COMBO_TO_ALL; any other value changes nothing. Alpha returns
	 * to 1 even when disabling.
	 */
	public void setComboToButtonEnabled(int which, boolean enable) {
		switch (which) {
			case COMBO_TO_ALL:
				for (GiftComboButton btn : mComboButtons) {
					btn.setEnabled(enable);
					btn.setAlpha(1f);
				}
				break;
			case COMBO_TO_1314:
				mComboButtons[COMBO_TO_1314].setEnabled(enable);
				mComboButtons[COMBO_TO_1314].setAlpha(1f);
				break;
			case COMBO_TO_520:
				mComboButtons[COMBO_TO_520].setEnabled(enable);
				mComboButtons[COMBO_TO_520].setAlpha(1f);
				break;
			case COMBO_TO_188:
				mComboButtons[COMBO_TO_188].setEnabled(enable);
				mComboButtons[COMBO_TO_188].setAlpha(1f);
				break;
			case COMBO_TO_66:
				mComboButtons[COMBO_TO_66].setEnabled(enable);
				mComboButtons[COMBO_TO_66].setAlpha(1f);
				break;
		}
	}

	/**
	 * Removes the offsets left by the translate animation.
	 */
	public void reset() {
		// 恢复默认状态
		for (GiftComboButton b : mComboButtons) {
			b.setTranslationX(0);
			b.setTranslationY(0);
			b.setVisibility(View.VISIBLE);
		}
		setBackgroundResource(R.drawable.bg_gift_combo_controller);
	}

	/**
	 * Built once and cached, so the panel size and button positions are read on the first call
	 * only and must already be laid out. For example, a 400x200 panel has its centre at (200,100);
	 * a button at x=20 with width 80 has its centre at 60, so it moves by 140. Each animator runs
	 * 150 ms, from offset 0 toward the centre.
	 */
	public AnimatorSet createButtonTranslateAnimatorSet() {

		if (mComboButtonTransAnim == null) {
			mComboButtonTransAnim = new AnimatorSet();
			mComboButtonTransAnim.setDuration(150);

			final int centerX = getWidth() / 2;
			final int centerY = getHeight() / 2;

			List<Animator> animators = new ArrayList<>(mComboButtons.length);

			for (GiftComboButton btn : mComboButtons) {
				// 计算绝对中点位置
				float toX = centerX - (btn.getX() + btn.getWidth()/2);
				animators.add(ObjectAnimator.ofFloat(btn, View.TRANSLATION_X, 0, toX));

				float toY = centerY - (btn.getY() + btn.getHeight()/2);
				animators.add(ObjectAnimator.ofFloat(btn, View.TRANSLATION_Y, 0, toY));
			}
			mComboButtonTransAnim.playTogether(animators);

			mComboButtonTransAnim.addListener(new ComboButtonAnimListener(this));

		}
		return mComboButtonTransAnim;
	}

	public static interface ComboToListener {
		public void onComboTo(int combo);
	}
}
