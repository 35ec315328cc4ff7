/*
 * Gift picker popup for a live room. updateShowGifts copies the model's gift list and keeps only
 * gifts whose icon files are cached locally, and GiftPageAdapter shows the kept gifts as paged
 * grids. Sending a gift uses up the selected gift's backpack count first and then the coin
 * balance. Gifts priced under 200 switch the popup into combo mode. In combo mode each tap goes
 * into propCount and comboCountMap, and an Rx timer sends the accumulated count about once a
 * second. currentSelectedGift, comboId and the combo counters are shared by the send, deduct and
 * mode methods, so changing the selection ends combo mode and flushes any pending taps.
 */
package com.yy.ourtimes.widget.PopupWindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonix.platform.FP;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftBanner;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.pay.bag.GiftPackageInfo;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.model.pay.IncomeModel;
import com.yy.ourtimes.model.rp.RedPacketModel;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.ErrorActions;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.widget.gift.GiftComboControllerView;
import com.yy.ourtimes.widget.gift.GiftComboCounterButton;
import com.yy.ourtimes.widget.gift.GiftIconView;
import com.yy.ourtimes.widget.viewpager.FlowIndicator;
import com.yy.ourtimes.widget.viewpager.GiftPageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GiftPopupWindow extends BasePopupWindow implements GiftPageAdapter.OnGiftSelectedListener {
    /**
     * Implements each of the four AnimatorListener callbacks as a no-op, so a subclass can
     * override only the callbacks it needs.
     */
    class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator arg0) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {

        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationStart(Animator arg0) {
        }

    }

    /**
     * Filled in by DI.inject in the constructor; all injected fields are null until that call
     * returns.
     */
    @InjectBean
    GiftPayModel giftModel;
    @InjectBean
    LiveModel liveModel;

    @InjectBean
    private IncomeModel payModel;

    /**
     * Running total of gifts counted per comboId during combo taps. sendGiftsByComboType subtracts
     * it from a target count, so only the remainder is sent.
     */
    Map<String, Integer> comboCountMap = new HashMap<String, Integer>();
    GiftComboControllerView comboControllerView;
    GiftComboCounterButton comboView;
    // true: combo mode, false: normal mode
    boolean isComboMode;
    AnimatorSet comboAnimSetDown;
    AnimatorSet comboAnimSetUp;

    /**
     * Looked up again from the last saved gift id on every updateShowGifts. It is null when that
     * gift is filtered out or none was ever saved, and then the send and deduct paths do nothing.
     */
    GiftInfo currentSelectedGift;

    /**
     * Gifts per pager page. The page count is the gift count divided by this, rounded up.
     */
    private static final int PAGE_SIZE = 10;
    private static final int SPAN_COUNT = 5;
    private static final int VALUABLE_GIFT_WAIT_TIME = 3000;

    private AnimatorSet toComboAnimSet;

    private AnimatorSet toNormalAnimSet;

    /**
     * Key for comboCountMap and the combo id passed to giftModel.sendGift; onGiftSelected clears
     * it to an empty string when the gift changes.
     */
    String comboId;

    private OnSendGiftClickListener onSendGiftClickListener;
    boolean isContinuous;
    Context mContext;
    private GiftPageAdapter gridPageAdapter;
    private TextView tvBalance;
    private TextView tvPay;
    TextView tvSend;
    FlowIndicator mIndicator;
    private ViewPager mViewPager;
    private Subscription mSubscription;
    private GiftIconView ivGiftBanner;
    /**
     * Combo taps that have been paid for but not yet sent. sendPendingProps sends them and sets
     * this back to 0.
     */
    private int propCount = 0;

    private static final int SEND_GIFT_INTERVAL = 1000;
    /**
     * Read once when the window is built, before the constructor body runs; later login changes do
     * not update it.
     */
    long uid = LoginManager.getInstance().getUid();

    /**
     * Per-gift send permission for gifts priced over 200. A gift with no entry counts as allowed.
     */
    private Map<Long, Boolean> valuableMap = new HashMap<Long, Boolean>();

    /**
     * A new list is built on each update, so the old and new lists can be compared element by
     * element.
     */
    private List<GiftInfo> showGifts = new ArrayList<GiftInfo>();

    public static final String TAG = "GiftPopupWindow";
    @InjectBean
    RedPacketModel redPacketModel;

    public interface OnSendGiftClickListener {
        void onSendGiftClick();
    }

    private Runnable setValuableGiftTask = new ValuableGiftTask(this);

    /**
     * DI.inject must run before createContentView, because updateShowGifts reads giftModel,
     * redPacketModel and liveModel. The height is fixed rather than wrapping the content.
     */
    public GiftPopupWindow(Context context) {
        super(context);
        DI.inject(this);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(createContentView(inflater));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(getPopupHeight());
        setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * The gift list is rebuilt before every show, so model changes since the last show appear in
     * the grid.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        refreshGifts();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The adapter is rebuilt only when updateShowGifts reports a different list. The null checks
     * skip the rebuild if bindViews has not run yet; a new adapter is created instead of updating
     * the current one.
     */
    public void refreshGifts() {
        if (updateShowGifts()) {
            Logger.verbose(TAG, "gift data changed, update gift popup window.");
            if ((gridPageAdapter != null && mViewPager != null && mIndicator != null)) {
                gridPageAdapter = new GiftPageAdapter(mContext, PAGE_SIZE, SPAN_COUNT);// 生成适配器
                gridPageAdapter.setGifts(showGifts);
                gridPageAdapter.setOnGiftSelectedListener(this);
                mViewPager.setAdapter(gridPageAdapter);
                // Example: 23 gifts give ceil(23 / 10.0) = 3 pages; 0 gifts give 0.
                int pageCount = (int) Math.ceil(showGifts.size() / (double) PAGE_SIZE);
                mIndicator.setMaxNum(pageCount);
            }
        }
    }

    /**
     * 209 is converted from dp to pixels, but the extra 2 is added as raw pixels.
     */
    private int getPopupHeight() {
        return DensityUtil.dip2px(209) + 2;// 2为popup window的border
    }

    /**
     * updateShowGifts must run before bindViews so the first adapter has gifts. bindViews must run
     * before the animator setup, because every animator targets comboView, which bindViews
     * assigns.
     */
    private View createContentView(LayoutInflater inflater) {
        View layout = inflater.inflate(R.layout.popup_window_gift, null);
        updateShowGifts();
        bindViews(layout);
        bindListeners();
        initToComboAnim();
        initToNormalAnim();
        initComboAnims();

        return layout;
    }

    /**
     * Elements are compared by reference, not equals. A list rebuilt with new GiftInfo objects
     * counts as changed even if the data is the same; a list of the same objects in the same order
     * counts as equal.
     */
    private boolean isSameGiftList(final List<GiftInfo> g1, final List<GiftInfo> g2) {
        if (g1 == g2) {
            return true;
        }
        if (g1 == null || g2 == null) {
            return false;
        }
        if (FP.size(g1) != FP.size(g2)) {
            return false;
        }

        for (int i = 0; i < g1.size(); i++) {
            if (g1.get(i) != g2.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the filtered list differs from the previous one. The list is copied, so
     * removals leave the model's list alone, but the GiftInfo objects are shared: bag counts and
     * visibility set here change the model's gifts. Every uncached icon or frame name is gathered
     * into a set, so duplicates collapse, and handed to downloadGiftFiles. A gift left out now can
     * appear in a later refresh once its files are saved.
     */
    private boolean updateShowGifts() {
        boolean refresh = true;
        final List<GiftInfo> oldGifts = showGifts;
        showGifts = new ArrayList<GiftInfo>(giftModel.getGifts());
        Logger.debug(TAG, "before file check, showGifts size: %d", showGifts.size());
        updateBagCounts();
        Iterator<GiftInfo> giftInfos = showGifts.iterator();
        Set<String> giftSet = new HashSet<String>();
        while (giftInfos.hasNext()) {
            GiftInfo giftInfo = giftInfos.next();
            // 210025 为红包礼物
            if ((giftInfo.getPropsId() != 210025L && (!giftInfo.isVisible() || !giftInfo
                    .isUsable()))
                    || (giftInfo.getPropsId() == 210025L && redPacketModel
                            .getMinMbLimit() < 0)) {
                // Props id 210025 skips the visible/usable test and is dropped only when
                // redPacketModel's minimum limit is negative; every other gift is dropped unless
                // it is both visible and usable.
                giftInfos.remove();
                continue;
            } else if (giftInfo.getPropsId() == 210025L) {
                // The kept 210025 gift is forced visible and usable, and a statistics event fires
                // on every update in which it survives this test.
                giftInfo.setVisible(true);
                giftInfo.setUsable(true);
                LiveStatHelper.LiveStatus status = liveModel.isSelfLinkUser() ? LiveStatHelper.LiveStatus.LINK_USER
                        : LiveStatHelper.LiveStatus.AUDIENCE;
                LiveStatHelper.INSTANCE.statSeeLuckyMoneyEntry(status);
            }
            boolean iconMin =false;
            boolean iconGif = false;
            // A gift with no desc skips both file checks and is always kept.
            if (giftInfo.getDesc() != null && !FileCache.isSaved(giftInfo.getDesc().getStaticIcon())) {
                Logger.warn(TAG, "%s has not been saved.", giftInfo.getDesc().getStaticIcon());
                iconMin = true;
                giftSet.add(giftInfo.getDesc().getStaticIcon());
            }
            // The loop does not stop at the first missing frame, so every missing frame name is
            // queued for download.
            if (giftInfo.getDesc() != null && !FP.empty(giftInfo.getDesc().getSequenceList())) {
                for (int i = 0; i < giftInfo.getDesc().getSequenceList().size(); i++) {
                    if (!FileCache.isSaved(giftInfo.getDesc().getSequenceList().get(i))) {
                        Logger.warn(TAG, "%s has not been saved.", giftInfo.getDesc().getSequenceList().get(i));
                        iconGif = true;
                        giftSet.add(giftInfo.getDesc().getSequenceList().get(i));
                    }
                }
            }
            if (iconMin || iconGif) {
                giftInfos.remove();
            }
        }
        Logger.debug(TAG, "after file check, showGifts size: %d", showGifts.size());
        // Must run after filtering, so a selected gift that was just removed becomes null instead
        // of staying selected.
        currentSelectedGift = findSelectedGift(showGifts);
        // Called on every update, even when the set is empty.
        giftModel.downloadGiftFiles(giftSet);
        if (isSameGiftList(oldGifts, showGifts)) {
            refresh = false;
        }
        return refresh;

    }

    /**
     * Sets the bag count of each shown gift that matches a package's props id. Gifts with no
     * package keep their earlier count instead of being reset to 0. If two packages share an id,
     * the later one wins.
     */
    private void updateBagCounts() {
        if (!FP.empty(giftModel.getGiftPackages())) {
            for (final GiftPackageInfo pack : giftModel.getGiftPackages()) {
                for (final GiftInfo gift : showGifts) {
                    if (pack.propsId == gift.getPropsId()) {
                        gift.setBagCount(pack.count);
                    }
                }
            }
        }
    }

    /**
     * Returns the first gift whose id matches the saved id, or null.
     */
    private GiftInfo findSelectedGift(final List<GiftInfo> gifts) {
        long propsId = AssetUtils.getLastSelectedGiftId(mContext);
        for (final GiftInfo gift : gifts) {
            if (gift.getPropsId() == propsId) {
                return gift;
            }
        }
        return null;
    }

    private void bindViews(View layout) {
        mViewPager = layout.findViewById(R.id.vp_content);
        mIndicator = layout.findViewById(R.id.indicator_gift);

        gridPageAdapter = new GiftPageAdapter(mContext, PAGE_SIZE, SPAN_COUNT);// 生成适配器
        gridPageAdapter.setGifts(showGifts);
        gridPageAdapter.setOnGiftSelectedListener(this);
        mViewPager.setAdapter(gridPageAdapter);
        int pageCount = (int) Math.ceil(showGifts.size() / (double) PAGE_SIZE);
        mIndicator.setMaxNum(pageCount);

        tvSend = layout.findViewById(R.id.tv_gift_send);
        tvBalance = layout.findViewById(R.id.tv_gift_balance);
        tvPay = layout.findViewById(R.id.tv_gift_pay);
        ivGiftBanner = layout.findViewById(R.id.iv_gift_banner);

        // A balance of -1 is treated as not yet known and shown as 0.
        if (payModel.getBalance() != -1l) {
            tvBalance.setText(formatBalance(payModel.getBalance()));
        } else {
            tvBalance.setText(formatBalance(0));
        }

        comboControllerView = layout.findViewById(R.id.view_combo_controller);
        // comboView is the controller's primary button, and the combo animators and touch handling
        // all act on it.
        comboView = comboControllerView.getPrimaryButton();
    }

    private void bindListeners() {
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        tvSend.setOnClickListener(new SendClickListener(this));
        tvPay.setOnClickListener(new PayClickListener(this));
        comboView.setOnCountDownListener(new ComboCountDownListener(this));
        comboView.setOnTouchListener(new ComboTouchListener(this));
        comboControllerView.setOnComboToListener(new ComboToListener(this));
    }

    // 根据连击类型计算出一共需要发送的礼物数量
    void sendGiftsByComboType(int comboType) {
        // Sends however many gifts are still needed to reach the chosen type's target. Types 0 to
        // 3 have targets 1314, 520, 188 and 66, less what comboCountMap already holds for comboId;
        // any other type gives 0. Example: type 2 with 50 already counted gives 188 - 50 = 138,
        // which is paid for in full and then sent as one batch. If more than the target was
        // already counted, the result is negative and nothing happens.
        int comboCount = 0;
        if (comboCountMap.containsKey(comboId)) {
            comboCount = comboCountMap.get(comboId);
        }
        switch (comboType) {
        case 0:
            comboCount = 1314 - comboCount;
            break;
        case 1:
            comboCount = 520 - comboCount;
            break;
        case 2:
            comboCount = 188 - comboCount;
            break;
        case 3:
            comboCount = 66 - comboCount;
            break;
        default:
            comboCount = 0;
        }
        if (comboCount < 0) {
            return;
        }
        boolean flag = deductGift(comboCount);
        if (flag) {
            Logger.info(TAG, "sendGiftsByComboType combo count:" + comboCount);
            sendGifts(comboId, comboCount);
        }
    }

    /**
     * The send listener must already be set, because it is called before every send. After a
     * successful send, a gift priced over 200 is blocked from sending again through
     * setCanSendValuableGift; if it was already blocked, the method returns there. Gifts under 200
     * enter combo mode. A gift priced exactly 200 does neither.
     */
    private void sendGifts(String comboId, int count) {
        if (currentSelectedGift != null) {
            onSendGiftClickListener.onSendGiftClick();
            boolean success = giftModel.sendGift(mContext, currentSelectedGift, liveModel.getLid(), liveModel.getHostUid(),
                    count, comboId);
            if (success) {
                if (currentSelectedGift.getMiBiPrice() > 200) {
                    boolean ret = getCanSendValuableGift(currentSelectedGift.getPropsId());
                    if (ret) {
                        setCanSendValuableGift(false, currentSelectedGift.getPropsId());
                    } else {
                        return;
                    }
                }
                // 200p以下礼物用于连击，可以进入连击模式，高于200p的礼物不进入连击模式
                if (currentSelectedGift.getMiBiPrice() < 200) {
                    enterComboMode();
                }
            }
        }
    }

    // 进入连击模式
    private void enterComboMode() {
        // Does nothing when already in combo mode. It enables the controller's buttons, scales the
        // combo button in, starts its countdown and starts the periodic sender. isComboMode itself
        // is not set here.
        if (!isComboMode) {
            if (comboControllerView != null) {
                comboControllerView.setComboToButtonEnabled(-1, true);
            }
            toComboAnimSet.start();
            comboView.startCountDown();
            startSendGifts();
        }
    }

    /**
     * Pending taps are sent before the timer stops, so taps made since the last tick are not lost.
     */
    public void turnToNormalMode() {
        if (isComboMode) {
            if (comboControllerView != null) {
                comboControllerView.setComboToButtonEnabled(-1, false);
            }
            startToNormalAnim();
            // 退出连击模式马上发送剩下的连击
            sendPendingProps();
            stopSendGifts();
        }
    }

    /**
     * Resets the combo button's position and scale, hides the controller and cancels a running
     * scale-in. It does not stop the send timer or clear propCount.
     */
    public void initMode() {
        tvSend.setVisibility(View.VISIBLE);
        isComboMode = false;
        comboView.setTranslationX(0);
        comboView.setTranslationY(0);
        comboView.setScaleX(1);
        comboView.setScaleY(1);
        comboControllerView.setVisibility(View.GONE);
        comboView.stopCountDown();
        comboView.setEnabled(true);
        if (toComboAnimSet.isRunning() || toComboAnimSet.isStarted()) {
            toComboAnimSet.cancel();
        }
    }

    /**
     * The combo button pops in: it scales from 0 past 1.1 to 1 over 200 ms on both axes.
     */
    private void initToComboAnim() {
        toComboAnimSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(comboView, View.SCALE_X, 0.0f, 1.1f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(comboView, View.SCALE_Y, 0.0f, 1.1f, 1f);
        toComboAnimSet.setDuration(200);
        toComboAnimSet.playTogether(animatorX, animatorY);
        toComboAnimSet.addListener(new ToComboAnimListener(this));
    }

    /**
     * The reverse: it scales from 1 through 1.1 to 0 over 200 ms.
     */
    private void initToNormalAnim() {
        toNormalAnimSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(comboView, View.SCALE_X, 1.0f, 1.1f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(comboView, View.SCALE_Y, 1.0f, 1.1f, 0f);
        toNormalAnimSet.setDuration(200);
        toNormalAnimSet.playTogether(animatorX, animatorY);
        toNormalAnimSet.addListener(new ToNormalAnimListener(this));
    }

    /**
     * Press feedback: the button grows to 1.2 in 100 ms on press, and on release goes from 1.2 to
     * 0.9 and back to 1 in 200 ms.
     */
    private void initComboAnims() {
        comboAnimSetDown = new AnimatorSet();
        comboAnimSetUp = new AnimatorSet();

        ObjectAnimator animatorDownX = ObjectAnimator.ofFloat(comboView, View.SCALE_X, 1f, 1.2f);
        ObjectAnimator animatorDownY = ObjectAnimator.ofFloat(comboView, View.SCALE_Y, 1f, 1.2f);

        ObjectAnimator animatorUpX = ObjectAnimator.ofFloat(comboView, View.SCALE_X, 1.2f, 0.9f, 1f);
        ObjectAnimator animatorUpY = ObjectAnimator.ofFloat(comboView, View.SCALE_Y, 1.2f, 0.9f, 1f);

        comboAnimSetDown.setDuration(100);
        comboAnimSetDown.playTogether(animatorDownX, animatorDownY);

        comboAnimSetUp.setDuration(200);
        comboAnimSetUp.playTogether(animatorUpX, animatorUpY);
    }

    /**
     * The scale-out waits for the controller's button-move animation to finish, plus 50 ms; for
     * example, a 300 ms move starts the scale-out at 350 ms. Nothing starts if the scale-out is
     * already running.
     */
    private void startToNormalAnim() {
        AnimatorSet set = comboControllerView.createButtonTranslateAnimatorSet();
        toNormalAnimSet.setStartDelay(set.getDuration() + 50);
        if ((!set.isStarted()) && (!set.isRunning()) && (!toNormalAnimSet.isStarted()) && (!toNormalAnimSet.isRunning())) {
            set.start();
            toNormalAnimSet.start();
        }
    }

    /**
     * For example, 12345 is shown as "12,345".
     */
    public void setBalance(int balance) {
        tvBalance.setText(formatBalance(balance));
    }

    /**
     * Parses the displayed text, not the model. For example, "12,345" gives 12345. Empty text or a
     * value outside the int range throws NumberFormatException.
     */
    public int getBalance() {
        // the text is shown with grouping separators, strip them before parsing
        return Integer.valueOf(tvBalance.getText().toString().replaceAll("[^0-9-]", ""));
    }

    /**
     * A null list is ignored; each package updates the shown gifts with its props id.
     */
    public void setGiftPackage(List<GiftPackageInfo> giftPackages) {
        if (giftPackages != null) {
            for (GiftPackageInfo giftPackageInfo : giftPackages) {
                setGiftBagCount(giftPackageInfo.count, giftPackageInfo.propsId);
            }
        }
    }

    /**
     * Returns 0 for gifts that are not shown, so a gift filtered out of the grid counts as having
     * an empty bag.
     */
    public int getBagCountByProId(long id) {
        int count = 0;
        for (GiftInfo giftInfo : showGifts) {
            if (id == giftInfo.getPropsId()) {
                count = giftInfo.getBagCount();
                break;
            }
        }
        return count;
    }

    /**
     * Updates every shown gift with this id and tells the adapter through selectGift.
     */
    public void setGiftBagCount(int count, long id) {
        for (GiftInfo giftInfo : showGifts) {
            if (id == giftInfo.getPropsId()) {
                giftInfo.setBagCount(count);
                if (gridPageAdapter != null) {
                    gridPageAdapter.selectGift(count, id);
                }
            }
        }
    }

    public boolean isComboMode() {
        return isComboMode;
    }

    public void setIsComboMode(boolean isComboMode) {
        this.isComboMode = isComboMode;
    }

    /**
     * Allowing a gift re-enables the send button only when it is the selected gift. Blocking any
     * gift disables the button, whichever gift is selected.
     */
    public void setCanSendValuableGift(boolean flag, long propsId) {
        valuableMap.put(propsId, flag);
        // 设定当前贵重礼物的状态需要影响到界面
        if (flag) {
            if (currentSelectedGift != null && propsId == currentSelectedGift.getPropsId()) {
                tvSend.setEnabled(true);
            }
        } else {
            tvSend.setEnabled(false);
        }
    }

    /**
     * An unseen props id returns true.
     */
    public boolean getCanSendValuableGift(long proId) {
        Boolean result = valuableMap.get(proId);
        return result == null ? true : result;
    }

    /**
     * One combo tap: it pays for one gift; on success it adds one to propCount, which the timer or
     * a later flush sends, and to comboCountMap's total for comboId. A missing map entry counts as
     * 0, so the first tap stores 1.
     */
    final void countCombo() {
        if (currentSelectedGift != null) {
            boolean deductFlag = deductGift(1);
            if (deductFlag) {
                propCount++;
                int num = 0;
                if (comboCountMap.get(comboId) == null) {
                    num = 0;
                } else {
                    num = comboCountMap.get(comboId).intValue();
                }
                comboCountMap.put(comboId, num + 1);
            }
        }
    }

    /**
     * badNum 为需要扣除的礼物数量，先扣背包中的礼物，不足的部分用余额支付.
     * 成功返回 true; 失败返回 false;
     * 
     * @param badNum
     * @return boolean
     */
    final boolean deductGift(int badNum) {
        // Whether the bag is empty is checked against the shown list, but the subtraction uses
        // giftModel's count. Example: bag 3, request 5: the result is -2, so 2 gifts are charged
        // to the balance, and the bag is set to 0 only if that payment succeeds. With no selected
        // gift it returns false.
        boolean deductFlag = false;
        if (currentSelectedGift != null) {
            if (0 == getBagCountByProId(currentSelectedGift.getPropsId())) {
                deductFlag = payWithMiBi(badNum);
            } else {
                int result = giftModel.getBagCount(currentSelectedGift.getPropsId()) - badNum;
                if (result >= 0) {
                    giftModel.setBagCount(result, currentSelectedGift.getPropsId());
                    setGiftBagCount(giftModel.getBagCount(currentSelectedGift.getPropsId()), currentSelectedGift.getPropsId());
                    deductFlag = true;
                } else {
                    int missingNum = -result;
                    deductFlag = payWithMiBi(missingNum);
                    if (deductFlag) {
                        giftModel.setBagCount(0, currentSelectedGift.getPropsId());
                        setGiftBagCount(giftModel.getBagCount(currentSelectedGift.getPropsId()), currentSelectedGift.getPropsId());
                    }
                }
            }
        }
        return deductFlag;
    }

    /**
     * Charges price times count against the balance. Example: balance 100, price 10, count 12
     * gives -20, so the balance stays the same and LoginEvent.create(7) is posted. With count 8
     * the balance becomes 20 and the label is updated.
     */
    private boolean payWithMiBi(int badNum) {
        boolean payFlag = true;
        int result = payModel.getBalance() - currentSelectedGift.getMiBiPrice() * badNum;
        if (result < 0) {
            payFlag = false;
            EventBus.getDefault().post(LoginEvent.create(7));
        } else {
            payModel.setBalance(result);
            setBalance(payModel.getBalance());
        }
        return payFlag;
    }

    /**
     * Does nothing when no taps are pending. Otherwise it sends them as one batch under comboId
     * and then clears the count.
     */
    final void sendPendingProps() {
        if (propCount != 0) {
            sendGifts(comboId, propCount);
            propCount = 0;
        }
    }

    /**
     * interval emits every 1000 ms starting 1000 ms after subscribing, and delay shifts each tick
     * by another 1000 ms, so the first tick arrives about 2 s after combo mode starts and then one
     * each second. Ticks are delivered on the main thread and errors are logged. Only one
     * subscription runs at a time.
     */
    public void startSendGifts() {
        if (mSubscription == null) {
            mSubscription = Observable.interval(SEND_GIFT_INTERVAL, TimeUnit.MILLISECONDS).delay(SEND_GIFT_INTERVAL, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GiftSendSubscriber(this), ErrorActions.logError(TAG));
        }
    }

    /**
     * Clearing the reference lets startSendGifts start a new timer on the next combo.
     */
    private void stopSendGifts() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * A null banner or banner view leaves the banner as it was. A URL ending in "webp" is shown as
     * an animation, and any other URL is loaded as an image. A click listener set by an earlier
     * call stays in place when jumpUrl is now empty.
     */
    public void setGiftBanner() {
        GiftBanner banner = giftModel.getGiftBanner();
        if (ivGiftBanner != null) {
            if (banner != null) {
                if (banner.status) {
                    ivGiftBanner.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(banner.imgUrl)) {
                        if (banner.imgUrl.endsWith("webp")) {
                            ivGiftBanner.showWebpAnimOnLine(banner.imgUrl);
                        } else {
                            ImageLoader.displayImage(banner.imgUrl, ivGiftBanner);
                        }
                    }
                    if (!StringUtils2.isEmpty(banner.jumpUrl)) {
                        ivGiftBanner.setOnClickListener(new BannerClickListener(this, banner));
                    }
                } else {
                    ivGiftBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * DecimalFormat(String) uses the default locale's symbols, so the grouping character may not
     * be a comma. getBalance strips every character except digits and the minus sign for this
     * reason.
     */
    private String formatBalance(int balance) {
        java.text.DecimalFormat df = new java.text.DecimalFormat("#,###");
        return df.format(balance);
    }

    public void setOnSendGiftClickListener(OnSendGiftClickListener listener) {
        this.onSendGiftClickListener = listener;
    }

    /**
     * Picking a different gift leaves combo mode, which sends pending taps under the old comboId
     * before it is cleared. Picking the same gift keeps combo mode running. The saved id lets
     * findSelectedGift restore this gift on the next refresh. Marking it sendable re-enables the
     * send button even if a valuable gift had disabled it.
     */
    @Override
    public void onGiftSelected(GiftInfo giftInfo) {

        // 切换奖品需要关闭comboview，同一个奖品需要继续之前状态
        if ((currentSelectedGift != null) && (currentSelectedGift.getPropsId() != giftInfo.getPropsId())) {
            turnToNormalMode();
            comboId = "";
        }

        // 记录下用户上一次选择的礼物
        AssetUtils.saveLastSelectedGiftId(mContext, giftInfo.getPropsId());

        currentSelectedGift =  giftInfo;
        setCanSendValuableGift(true, currentSelectedGift.getPropsId());
    }
}
