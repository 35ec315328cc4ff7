package com.yy.ourtimes.widget.gift;

/**
 * One step of the combo button's countdown: shows the remaining count on the bottom line and
 * steps down every STEP_MS; at zero the listener is told the combo time is over.
 */
public class CountDownTask implements Runnable {

    static final long STEP_MS = 300;

    private final GiftComboCounterButton button;

    public CountDownTask(GiftComboCounterButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button.count > 0) {
            button.mTextBottom.setText(String.valueOf(button.count));
            button.count--;
            button.handler.postDelayed(this, STEP_MS);
        } else if (button.mOnCountDownListener != null) {
            button.mOnCountDownListener.onCountFinished();
        }
    }
}
