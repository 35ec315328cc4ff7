/*
 * Turns bullet text carried in gift messages into rows that scroll right to left in two lanes:
 * bottom (channel 0) and top (channel 1). onReceiveGift and onSendGift build a BulletItem,
 * estimate its pixel width and queue it, keeping own bullets in a separate queue that is served
 * first. The first bullet starts a 100 ms tick delivered on the main thread. shootBullet picks a
 * lane from the last item shot into each lane, dequeues one item and adds a freshly built
 * BulletItemView animated across that lane. setActivity must come before the first shot, and
 * mSpeed must be positive by then because move times are divided by it.
 */
package com.yy.ourtimes.widget.bulletview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.privonix.platform.FP;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.BulletExpandData;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.ErrorActions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BulletView extends FrameLayout {

  private static final String TAG = "BulletView";
  private static final int MAX_CACHE_VIEW_NUM = 8;

  /**
   * Treated as the pixel width of one character when setWidth estimates a bullet's width.
   */
  private static final int TEXT_SIZE = DensityUtil.spToPx(16);
  /**
   * 昵称最大允许宽度;
   */
  private static final int MAX_NICKNAME_WIDTH = DensityUtil.dpToPx(94);
  /**
   * 弹幕move时间
   */

  static int SHOW_DURATION_IN_MILLIS = 10 * 1000;
  /**
   * 从右边界移动到最右边所占用的屏幕宽度的像素数量
   */
  int VIEW_WIDTH;
  @InjectBean
  private LiveModel liveModel;
  @InjectBean private UserModel mUserModel;
  /**
   * 弹幕移动速度：像素/毫秒
   */
  float mSpeed;
  /**
   * 自己已发出的未能显示的弹幕时间戳
   */
  private List<Long> mSelfShootMillisList = new ArrayList<Long>();
  /**
   * Shared by every added row: wrap content, pinned to the end edge and centered vertically, so
   * TRANSLATION_X offsets are measured from the lane's resting position at the right edge.
   */
  private FrameLayout.LayoutParams mLayoutParams;
  /**
   * 自己发送的弹幕项;
   */
  private Queue<BulletItem> mSelfQueue = new LinkedList<BulletItem>();
  /**
   * 别人发送的弹幕项
   */
  private Queue<BulletItem> mOthersQueue = new LinkedList<BulletItem>();
  /**
   * Last item shot into each lane. Starting with empty items means getBulletChannelIndex never
   * reads a null before anything is shot.
   */
  private BulletItem mTopLastItem = new BulletItem();
  private BulletItem mBottomLastItem = new BulletItem();
  /**
   * 控制弹幕view的显示;
   */
  private Subscription mSubscription;
  List<Animator> mAnimators = new ArrayList<Animator>();
  boolean mIsReleasing = false;
  private Activity mActivity;
  /**
   * 弹幕view
   */
  private View mContentView;
  private Context mContext;
  private int mBaseWidth = DensityUtil.dpToPx(52);
  /**
   * Comments at bottom
   */
  ViewGroup mVgBottom;
  /**
   * Comments at top
   */
  private ViewGroup mVgTop;
  private List<WeakReference<BulletItemView>> mCachedViewRefs =
      new ArrayList<WeakReference<BulletItemView>>();

  public BulletView(Context context) {
    super(context);
    initView(context);
  }

  public BulletView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BulletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    DI.inject(this);
    this.mContext = context;
    mContentView = LayoutInflater.from(context).inflate(R.layout.layout_bullet_view, this);
    mVgBottom = mContentView.findViewById(R.id.vg_bottom);
    mVgTop = mContentView.findViewById(R.id.vg_top);
    mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    mLayoutParams.gravity = Gravity.END| Gravity.CENTER_VERTICAL;
    // just start processing adding comments when the view measures finished;
    mVgBottom.post(new InitPostTask(this));
  }

  public void release() {
    mIsReleasing = true;
    cancelAnimators();
    clear();
  }

  private void cancelAnimators() {
    // Removing through the iterator lets the list shrink while it is walked without a
    // ConcurrentModificationException.
    for (Iterator<Animator> it = mAnimators.iterator(); it.hasNext(); ) {
      Animator animator = it.next();
      animator.cancel();
      it.remove();
    }
  }

  /**
   * Removes the rows and stops the tick, but leaves both queues and the per-lane last items as
   * they are. The next showBullet restarts the tick, and shooting resumes from the queues.
   */
  public void clear() {
    mVgBottom.removeAllViews();
    mVgTop.removeAllViews();
    cancelSubscription();
  }

  private void cancelSubscription() {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
      mSubscription = null;
    }
  }

  /**
   * Only messages whose expand data parses to non-null become bullets. The sender's UserInfo is
   * rebuilt from the message fields plus the sex field in the expand data.
   */
  public void onReceiveGift(GiftMessage giftMessage) {
    giftMessage.parseExpand();
    BulletExpandData expandData = giftMessage.getExpandData();
    if (expandData != null) {
      UserInfo userInfo = new UserInfo();
      userInfo.setNick(giftMessage.getNick());
      userInfo.setUid(giftMessage.getUid());
      userInfo.setHeaderUrl(giftMessage.getHeaderUrl());
      userInfo.setSex(expandData.sex);
      showBullet(expandData, userInfo);
    }
  }

  public void onSendGift(SendGiftMessage sendGiftMessage) {
    sendGiftMessage.parseExpand();
    BulletExpandData expandData = sendGiftMessage.getExpandData();
    if (expandData != null) {
      Logger.info(TAG, "self send bullet");
      showBullet(expandData, mUserModel.getCurrentUserInfo());
    } else {
      Logger.info(TAG, "SendGiftExpandData is null");
    }
  }

  private void showBullet(BulletExpandData expandData, UserInfo userInfo) {
    BulletItem item = new BulletItem();
    item.expandData = expandData;
    item.userInfo = userInfo;
    // The width is set before queueing so it is ready whenever a tick shoots the item.
    // subscribeBullets does nothing if the tick is already running.
    subscribeBullets();
    setWidth(item);
    enqueueItem(item);
  }

  private void subscribeBullets() {
    if (mSubscription == null) {
      // Ticks are produced on the io scheduler but delivered on the main thread, so view work
      // happens on the UI thread. They keep coming while both queues are empty, until
      // cancelSubscription.
      mSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ShootTickAction(this), ErrorActions.logError(TAG));
    }
  }

  final void shootBullet() {
    // -1 means both lanes are busy. Nothing is dequeued, so the head item waits for a later tick.
    int channel = getBulletChannelIndex();
    if (channel >= 0) {
      BulletItem tmpBulletItem = getShootItem();
      if (tmpBulletItem != null) {
        tmpBulletItem.channel = channel;
        tmpBulletItem.startMillis = System.currentTimeMillis();
        // This is the time for the row to travel its own estimated width. At width 300 px and
        // mSpeed 0.5 px/ms it is 600 ms, after which the row has fully entered the lane;
        // getBulletChannelIndex checks this through endMillis.
        long moveTime = (long) (tmpBulletItem.width / mSpeed);
        tmpBulletItem.endMillis = tmpBulletItem.startMillis + moveTime;
        if (channel == 0) {
          mBottomLastItem = tmpBulletItem;
        } else if (channel == 1) {
          mTopLastItem = tmpBulletItem;
        }
        addToChannel(tmpBulletItem);
      }
    }
  }

  private void addToChannel(BulletItem item) {
    ViewGroup vg;
    if (item.channel == 1) {
      vg = mVgTop;
    } else {
      vg = mVgBottom;
    }
    BulletItemView bulletItemView = obtainBulletView(item.expandData, item.userInfo);
    bulletItemView.setVisibility(View.INVISIBLE);
    vg.addView(bulletItemView, mLayoutParams);
    //animate the added message
    startAnimation(vg, bulletItemView, item.width);
  }

  /**
   * get bullet item to show;
   */
  private BulletItem getShootItem() {
    // Other users' bullets are taken only when the self queue is empty. Returns null when both
    // queues are empty.
    BulletItem tmpBulletItem = null;
    if (mSelfQueue.size() > 0) {
      tmpBulletItem = mSelfQueue.poll();
    } else if (mOthersQueue.size() > 0) {
      tmpBulletItem = mOthersQueue.poll();
    }
    return tmpBulletItem;
  }

  /**
   * 计算弹幕的显示位置
   */
  private int getBulletChannelIndex() {
    int channel = 0;
    long now = System.currentTimeMillis();
    long leftBarrageRight = mBottomLastItem.endMillis;
    long rightBarrageRight = mTopLastItem.endMillis;
    int leftBarrageRemain = mVgBottom.getChildCount();
    int rightBarrageRemain = mVgTop.getChildCount();
    /**
     * 安排弹幕显示逻辑:
     1,如果左侧显示区域为空,显示在左侧.
     2,左侧有弹幕,右侧没有弹幕,显示在右侧.
     3,左侧结束时间不早于当前时间,右侧结束时间早于当前时间,显示在右侧;
     4,左右两侧结束时间都不早于当前时间,暂不显示;
     5,其他情况显示在左侧;
     */
    if (leftBarrageRemain == 0) {
      channel = 0;
    } else if (leftBarrageRemain > 0 && rightBarrageRemain == 0) {
      channel = 1;
    } else if (leftBarrageRight >= now) {
      // Reached only when both lanes hold rows and the bottom lane is still busy. At now 1000,
      // bottom endMillis 1200 and top endMillis 900, the result is 1; with top endMillis 1100 it
      // is -1. If the bottom endMillis is already before now, channel stays 0.
      channel = rightBarrageRight < now ? 1 : -1;
    }

    return channel;
  }

  /**
   * 将要显示弹幕根据发送者的身份分别存入不同的管道里
   *
   * @param item 要显示的弹幕item
   */
  private void enqueueItem(BulletItem item) {
    UserInfo userInfo = item.userInfo;
    if (userInfo != null) {
      // Items without a user are dropped. Bullets from the logged-in uid go to the self queue, and
      // everyone else's go to the others queue.
      boolean self = userInfo.getUid() == LoginManager.getInstance().getUid();
      if (self) {
        Long bulletShootTime = item.expandData.bulletShootTime;
        // A shoot time seen for the first time is queued and remembered. A second own item with
        // the same time is dropped and the time is forgotten, so times 5, 5 queue one bullet and
        // 5, 5, 5 queue two. Because bulletShootTime is a Long, remove resolves to remove(Object)
        // rather than the index overload.
        if (mSelfShootMillisList.contains(bulletShootTime)) {
          mSelfShootMillisList.remove(bulletShootTime);
        } else {
          mSelfShootMillisList.add(bulletShootTime);
          mSelfQueue.add(item);
        }
      } else {
        mOthersQueue.add(item);
      }
    }
  }

  private void setWidth(BulletItem item) {
    BulletExpandData expandData = item.expandData;
    if (expandData != null && !FP.empty(expandData.barrage) && item.userInfo != null) {
      // Example at 3 px per dp and sp: TEXT_SIZE is 48 and the cap is 282. A 5-character nick
      // gives 240, a 10-character barrage adds 480, and the 156 px base makes 876. Without a
      // barrage or a user, the width is left as it was.
      int nickLen = Math.min(item.userInfo.getNick().length() * TEXT_SIZE, MAX_NICKNAME_WIDTH);
      item.width = mBaseWidth + nickLen + expandData.barrage.length() * TEXT_SIZE;
    }
  }

  /**
   * 开始动画
   *
   * @param beginX , the initial position used to start animation
   */
  private void startAnimation(final ViewGroup vg, final BulletItemView child, final int beginX) {
    // This is the time to move from beginX to -VIEW_WIDTH at mSpeed. With VIEW_WIDTH 1080, beginX
    // 876 and mSpeed 0.5, it comes to 3912 ms.
    float duration = (VIEW_WIDTH + beginX) * 1.0f / mSpeed;
    // The row starts beginX px right of its resting spot at the end edge, which places it past the
    // lane's right edge, and ends VIEW_WIDTH px left of that spot.
    ObjectAnimator objAnimator =
        ObjectAnimator.ofFloat(child, TRANSLATION_X, beginX, -1 * VIEW_WIDTH);
    mAnimators.add(objAnimator);
    objAnimator.setInterpolator(new LinearInterpolator());
    objAnimator.setDuration((long) duration);
    objAnimator.addListener(new BulletAnimListener(this, child, vg, objAnimator));
    objAnimator.start();
  }

  /**
   * View caching is disabled, so nothing is kept for reuse.
   */
  private void recycleView(BulletItemView child) {
  }

  private BulletItemView obtainBulletView(BulletExpandData expandData, UserInfo userInfo) {
    BulletItemView bulletView = null;
    if (bulletView == null) {
      bulletView = createBulletView(expandData, userInfo);
      Log.d("bulletCache", "new view");
    } else {
      Log.d("bulletCache", "hit cache");
    }
    // Each row is filled with the current live id, which its click statistics report.
    bulletView.populateView(liveModel.getLid(), expandData.barrage, userInfo);
    return bulletView;
  }

  private BulletItemView createBulletView(BulletExpandData expandData, UserInfo userInfo) {
    // The row is built on mActivity rather than mContext, so setActivity must have been called.
    // The row's click handler casts this context to FragmentActivity.
    BulletItemView itemView = new BulletItemView(mActivity);
    return itemView;
  }

  public void setActivity(Activity activity) {
    this.mActivity = activity;
  }
}
