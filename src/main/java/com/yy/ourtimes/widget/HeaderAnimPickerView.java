/*
 * Spins a row of portrait views, one per user, from left to right and stops it on one user.
 * setUsers builds the children around the middle index. startAnim then runs a Timer every 10 ms
 * that posts HANDLE_PICK with a nominal elapsed time to mHandler, and onPickTick moves the row,
 * speeding up for two thirds of totalTime and slowing down after that. At totalTime, stepSnap
 * nudges the row one pixel per tick on the second timer to the nearest slot, then tells the
 * PickEndListener. reset stops both timers so that startAnim can begin again.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeaderAnimPickerView extends RelativeLayout {
    private List<UserInfo> mUserInfos = new ArrayList<UserInfo>();
    private List<PickerPortraitView> mPickList;
    private Paint mPaint;

    private int mViewWidth;
    private int mViewHeight;
    private int mBitmapWidth;

    private int mBitmapHeight;
    private int maginBitmap;
    private int mCurrentSelected;
    /**
     * Pixel offset of the whole row from its resting place; advanceMove keeps it within one slot,
     * which is the bitmap width plus the margin.
     */
    private float mMoveLen = 0;

    private int updateSpeed;
    /**
     * Speeds are in thousandths of a pixel per tick: onPickTick moves currentSpeed / 1000 px, so
     * the row goes from 2 to 60 px per 10 ms tick.
     */
    private final float minSpeed = 2000.f;

    private final float maxSpeed = 60000.f;
    private float currentSpeed = 2000.f;

    private float accelSpeed;
    private float decelSpeed;
    private float accelTime;
    private float decelTime;
    private float totalTime = 4500.f;
    /**
     * Length of a full run in pixels; computeTimings derives it from totalTime, and
     * setSelectedPosition reshapes it into whole slots.
     */
    private float totalMove = 0;//用于计时选中

    private final float timeScale = 10.f;
    private Timer pickTimer;
    private Timer updateTimer;
    private PickTask pTask;

    private UpdateTask uTask;
    private final int HANDLE_UPDATE = 0;
    private final int HANDLE_PICK = 1;

    private static final String TAG = "PickerView";

    private PickEndListener mOnPickEndListener;
    private Context context;

    class PickTask extends TimerTask {
        Handler handler;

        public PickTask(Handler handler) {
            this.handler = handler;
        }

        float elapsed;

        @Override
        public void run() {
            // elapsed counts ticks × 10 ms instead of reading the clock, so a late Timer stretches
            // the run in real time without changing its number of steps.
            elapsed += timeScale;
            handler.sendMessage(handler.obtainMessage(HANDLE_PICK, elapsed));
        }
    }

    class UpdateTask extends TimerTask {
        Handler handler;

        public UpdateTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(HANDLE_UPDATE);
        }
    }

    public HeaderAnimPickerView(Context context) {
        super(context);
        this.context = context;
        initPicker();
    }

    public HeaderAnimPickerView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initPicker();
    }

    public void setOnPickEndListener(PickEndListener l) {
        mOnPickEndListener = l;
    }

    public void setSelectedPosition(int position) {
        Logger.info(TAG, "set selected position:" + position);
        resetState();
        // Example with 5 users, a 100 px slot and the default totalMove of 13950: turns = 13950 /
        // 500 = 27, and with diff 2 totalMove = (135 − 2) × 100 = 13300. Each slot moved brings
        // the item on the left into the centre, so after 133 ≡ −2 (mod 5) slots the item at
        // mCurrentSelected + diff, which is position, sits there.
        int diff = position - mCurrentSelected;
        if (mPickList != null && !mPickList.isEmpty()) {
            int turns = (int) totalMove
                    / (mPickList.size() * (mBitmapWidth + maginBitmap));
            totalMove = (turns * mPickList.size() - diff)
                    * (mBitmapWidth + maginBitmap);
        } else {
            return;
        }
        // Inverts totalMove = totalTime × 31 / timeScale, so computeTimings gives back the same
        // distance, here about 4290 ms.
        totalTime = totalMove * timeScale / 31.0f;
        computeTimings();
    }

    public void startAnim() {
        Logger.info(TAG, "start Anim");
        // New Timers are made on every start because a cancelled java.util.Timer cannot schedule
        // again; updateTimer is created only here and used later by startSnapAnim.
        pickTimer = new Timer();
        updateTimer = new Timer();
        pTask = new PickTask(mHandler);
        pickTimer.schedule(pTask, 0, (long) timeScale);
    }

    @SuppressWarnings("unused")
    private void emptyHook() {

    }

    private void stopPickTimer() {
        if (pickTimer != null) {
            Logger.info(TAG, "pick timer stop");
            pickTimer.cancel();
            pickTimer = null;
        }
        if (pTask != null) {
            Logger.info(TAG, "pick timer stop");
            pTask.cancel();
            pTask = null;
        }
    }

    private void stopUpdateTimer() {
        if (updateTimer != null) {
            Logger.info(TAG, "update timer stop");
            updateTimer.cancel();
            updateTimer = null;
        }
        if (uTask != null) {
            Logger.info(TAG, "update task stop");
            uTask.cancel();
            uTask = null;
        }
    }

    private void moveLastToFirst() {
        PickerPortraitView pv = mPickList.get(mPickList.size() - 1);
        mPickList.remove(mPickList.size() - 1);
        // Rotating the list right by one keeps mCurrentSelected on the centre slot while the row
        // seems to keep moving right.
        mPickList.add(0, pv);
    }

    private void initPicker() {
        mPickList = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mBitmapWidth = DensityUtil.dip2px(context, 44);
        mBitmapHeight = DensityUtil.dip2px(context, 62);
        maginBitmap = DensityUtil.dip2px(context, 20);
        mViewWidth = DensityUtil.dip2px(context, 60);
        mViewHeight = DensityUtil.dip2px(context, 64);

        resetState();
        computeTimings();
    }

    private void resetState() {
        totalTime = 4500.0F;// ms 时长
        currentSpeed = minSpeed;
        mMoveLen = 0.f;
        totalMove = 0.f;
        computeTimings();
    }

    private void computeTimings() {
        //暂不使用匀速阶段,全部采用匀加速模式,峰值时间占总时间2/3
        accelTime = totalTime * (2.0f / 3.0f);// 峰值时间
        decelTime = totalTime - accelTime;// 减速阶段时长
        // With the default 4500 ms, accelTime is 3000 ms (300 ticks), so the speed rises by 58000
        // / 300 ≈ 193 per tick up to 60000. decelTime is 1500 ms (150 ticks), so it falls by ≈ 387
        // per tick back to 2000.
        accelSpeed = (maxSpeed - minSpeed) / (accelTime / timeScale);//acceleration
        decelSpeed = (maxSpeed - minSpeed) / (decelTime / timeScale);//slow down acceleration
        // The mean of that rise and fall is (2 + 60) / 2 = 31 px per tick, so 4500 ms gives 450
        // ticks × 31 = 13950 px.
        totalMove = totalTime * 31.0f / timeScale;//计算总位移
    }

    private void layoutItems() {
        // With a 60 dp view and a 44 dp portrait, the centred item sits at 8 dp plus mMoveLen, and
        // each neighbour is one more slot away.
        float x = (float) (mViewWidth / 2.0 - mBitmapWidth / 2.0 + mMoveLen);
        mPickList.get(mCurrentSelected).setX(x);
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            layoutItemAt(i, -1);
        }
        for (int i = 1; mCurrentSelected + i < mPickList.size(); i++) {
            layoutItemAt(i, 1);
        }
        invalidate();
    }

    private void layoutItemAt(int spanCount, int direction) {
        float x = (float) (mViewWidth / 2.0 - mBitmapWidth / 2.0 + mMoveLen)
                + spanCount * direction * (maginBitmap + mBitmapWidth);
        int index = mCurrentSelected + spanCount * direction;
        mPickList.get(index).setX(x);
    }

    private void removeAllItems() {
        removeAllViews();
        mPickList.clear();
    }

    private void createItemViews() {
        Logger.info(TAG, "init imageViews");
        removeAllItems();
        for (int i = 0; i < mUserInfos.size(); i++) {
            // Item i starts i − mCurrentSelected slots from the centre, which puts the middle user
            // in the centre.
            float x = (float) (mViewWidth / 2 - mBitmapWidth / 2)
                    + (i - mCurrentSelected) * (maginBitmap + mBitmapWidth);
            float y = (float) (mViewHeight / 2 - mBitmapHeight / 2);
            PickerPortraitView pv = new PickerPortraitView(context);
            pv.setUserInfo(mUserInfos.get(i));
            pv.setX(x);
            pv.setY(y);
            addView(pv);
            mPickList.add(pv);
        }
    }

    Handler mHandler = new PickerMessageHandler(this);

    public void setTotalTime(int t) {
        totalTime = t;
        computeTimings();
    }

    private void advanceMove(float move) {
        mMoveLen += move;
        // Once the offset passes one slot, the last item moves to the front and the offset drops
        // by one slot; with a 100 px slot, 103 becomes 3.
        if (mMoveLen > mBitmapWidth + maginBitmap) {
            moveLastToFirst();
            mMoveLen -= (mBitmapWidth + maginBitmap);
        }
    }

    private void startSnapAnim() {
        if (updateTimer != null) {
            // Snaps back to offset 0 when at most half a slot has been covered, otherwise forward
            // to a full slot. It does nothing unless startAnim created updateTimer.
            if (mMoveLen <= (mBitmapWidth + maginBitmap) / 2) {
                uTask = new UpdateTask(mHandler);
                updateSpeed = -1;
                updateTimer.schedule(uTask, 0, (long) timeScale);
            } else {
                uTask = new UpdateTask(mHandler);
                updateSpeed = 1;
                updateTimer.schedule(uTask, 0, (long) timeScale);
            }
        }
    }

    final void stepSnap() {
        // Stops within 1 px of the target and pins the offset there exactly; stopUpdateTimer
        // clears uTask, so the uTask check lets the end callback run once.
        if (Math.abs(mMoveLen) < 1 && updateSpeed == -1) {
            mMoveLen = 0;
            if (uTask != null) {
                stopUpdateTimer();
                if (mOnPickEndListener != null)
                    mOnPickEndListener.onPickEnd();
            }
        } else if (Math.abs(mMoveLen - mBitmapWidth - maginBitmap) < 1
                && updateSpeed == 1) {
            mMoveLen = mBitmapWidth + maginBitmap;
            if (uTask != null) {
                stopUpdateTimer();
                if (mOnPickEndListener != null)
                    mOnPickEndListener.onPickEnd();
            }
        } else {
            mMoveLen += updateSpeed;
            layoutItems();
        }
    }

    final void onPickTick(float elapsed) {
        advanceMove(currentSpeed / 1000.0f);
        layoutItems();
        // The snap is scheduled before the pick timer is cancelled, so the second timer takes
        // over.
        if (elapsed >= totalTime) {
            Logger.info(TAG, "do stop pick");
            startSnapAnim();
            stopPickTimer();
        } else {
            if (elapsed <= accelTime)
                currentSpeed += accelSpeed;
            else
                currentSpeed -= decelSpeed;
        }
    }

    public void setUsers(List<UserInfo> users) {
        Logger.info(TAG, "set users size:" + users.size());
        mUserInfos = users;
        // The middle index: 5 users give 2, and 4 users also give 2.
        mCurrentSelected = mUserInfos.size() / 2;
        createItemViews();
    }

    public void reset() {
        stopPickTimer();
        stopUpdateTimer();
        resetState();
    }

    public interface PickEndListener {
        void onPickEnd();
    }
}
