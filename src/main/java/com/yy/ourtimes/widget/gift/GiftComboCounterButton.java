/*
 * Combo button that runs a countdown task on a Handler. startCountDown resets count to 10 and
 * restarts the task, and stopCountDown removes it. CountDownListener is the callback for the end
 * of the countdown.
 */
package com.yy.ourtimes.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 礼物连击计数按钮
 */
public class GiftComboCounterButton extends GiftComboButton  {

	private static final int COUNT_DOWN = 10;

	int count = COUNT_DOWN;

	Handler handler = new Handler();

	CountDownListener mOnCountDownListener;

	Runnable countDownTask = new CountDownTask(this);

	public GiftComboCounterButton(Context context) {
		super(context);
	}

	public GiftComboCounterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startCountDown() {
		// Pending callbacks are removed first so that a restart does not leave two copies of the
		// task queued.
		count = COUNT_DOWN;
		handler.removeCallbacks(countDownTask);
		handler.post(countDownTask);
	}

	public void stopCountDown() {
		handler.removeCallbacks(countDownTask);
	}

	public void setOnCountDownListener(CountDownListener listener) {
		mOnCountDownListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public interface CountDownListener {
		public void onCountFinished();
	}
}
