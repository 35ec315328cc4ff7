/*
 * Queues received and sent gifts and plays them one at a time on two normal gift cards, a valuable
 * gift card and a large valuable-gift image. Barrage items skip the queue and go straight to the
 * bullet view. onReceiveSuc and onSendGiftsSuc split each message into queue entries, stamp each
 * entry with its combo's running total, and start a 250 ms main-thread timer. On each tick,
 * dispatchNext shows at most one entry that the current card state allows, and the timer stops
 * once the queue is empty. Shown entries that have sender data and are not from a robot are also
 * folded into the received list passed to ReceiveGiftListListener.
 */
package com.yy.ourtimes.activity.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privonix.platform.FP;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.GiftShowInfo;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.widget.bulletview.BulletView;
import com.yy.ourtimes.widget.gift.GiftCardView;
import com.yy.ourtimes.widget.gift.ValuableGiftCardView;
import com.yy.ourtimes.widget.gift.ValuableGiftImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveGiftShowFragment extends BaseFragment implements GiftCallback.ReceiveGift, GiftCallback.SendGifts, ValuableGiftCardView.ShowFinishedListener {

    public final static String TAG = "LiveGiftShowFragment";

    private View normalGiftLayout;
    /**
     * Queue length above which mergeCombo folds same-combo entries into the one being shown,
     * instead of playing them entry by entry.
     */
    private final int maxQueueSize = 20;

    private ValuableGiftImageView valuableGiftImage;
    private GiftCardView giftCard1;
    private GiftCardView giftCard2;
    private ValuableGiftCardView valuableGiftCard;

    private BulletView bulletView;

    /**
     * Set once initViews has found the views; the show methods return early until then.
     */
    private boolean viewsReady;

    private boolean isHostLive;

    /**
     * 送礼物总次数，比如送n次礼物，一次最多显示50份，显示combo效果，剩下的次数为一组组织放入队列之列
     */
    private final int updateIntervalMs = 250;
    /**
     * Counts above this are split into isTooMuch entries, which mergeCombo never folds; at or
     * below it, each unit gets its own entry.
     */
    private final int maxBatchCount = 50;
    /**
     * Non-null while the dispatch timer runs; startTimer checks it so no second timer starts, and
     * stopTimer nulls it.
     */
    private Subscription timerSubscription;

    // for update receive gifts ui
    private ReceiveGiftListListener receiveGiftListListener;
    /**
     * Both listeners come from the attached context when it implements them and are nulled in
     * onDetach, so every call site checks for null.
     */
    private GiftCardShowListener giftCardShowListener;

    @InjectBean
    private GiftPayModel giftModel;

    @InjectBean
    private UserModel userModel;

    @InjectBean
    private LiveModel liveModel;

    /**
     * Entries waiting to be shown, in display priority order; an entry leaves when a card takes it
     * or when mergeCombo folds it.
     */
    private List<GiftShowInfo> pendingGifts = new ArrayList<>();
    /**
     * Newest row first; this exact list is what the listener receives and getReceivedGifts
     * returns.
     */
    private List<GiftShowInfo> receivedGifts = new ArrayList<>();
    /**
     * Running unit total per comboId over every entry queued so far; enqueueGift copies it into
     * each new entry's count.
     */
    private Map<String, Integer> comboCounts = new HashMap<>();
    /**
     * Last cumulative count per comboId already added to receivedGifts, so updateReceivedList adds
     * only the difference.
     */
    private Map<String, Integer> receivedComboCounts = new HashMap<>();
    /**
     * Read once when the fragment is constructed; it separates this user's sends from other users'
     * gifts.
     */
    private long myUid = LoginManager.getInstance().getUid();

    public static LiveGiftShowFragment newInstance() {
        return new LiveGiftShowFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (context instanceof ReceiveGiftListListener) {
                receiveGiftListListener = (ReceiveGiftListListener) context;
            }
            if (context instanceof GiftCardShowListener) {
                giftCardShowListener = (GiftCardShowListener) context;
            }
            // Set on every attach. This flag, or liveModel.isHost(), decides the host variant
            // of the valuable gift image.
            if (context instanceof HostLiveActivity) {
                isHostLive = true;
            } else {
                isHostLive = false;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHostGiftReceiveListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        receiveGiftListListener = null;
        giftCardShowListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_gift_show, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        normalGiftLayout = root.findViewById(R.id.layout_normal_gift);
        valuableGiftImage = root.findViewById(R.id.iv_valuable_gift);
        giftCard1 = root.findViewById(R.id.view_gift_card_1);
        giftCard2 = root.findViewById(R.id.view_gift_card_2);
        valuableGiftCard = root.findViewById(R.id.view_valuable_gift_card);
        valuableGiftCard.setOnShowListener(this);
        viewsReady = true;
        bulletView = root.findViewById(R.id.bullet_view);
        // The bullet view is given the hosting activity, which exists only while the fragment is
        // attached.
        if (isAdded()) {
            bulletView.setActivity(getActivity());
        }
    }

    /**
     * 计算某一类礼物（比如花）的连续次数，以更新pending队列的连续次数
     */
    private void accumulateComboCount(GiftShowInfo showInfo) {

        // Gifts without a comboId keep no running total, so enqueueGift leaves their count as it
        // was built.
        if (FP.empty(showInfo.comboId)) {
            return;
        }

        Integer count = comboCounts.get(showInfo.comboId);

        // The first gift of a combo starts the count at its own count. Later gifts add their own
        // count, so batches of 50, 50 and 20 give 50, 100 and 120.
        if (count == null || count == 0) {
            comboCounts.put(showInfo.comboId, showInfo.count);
        } else {
            count = count + showInfo.count;
            comboCounts.put(showInfo.comboId, count);
        }
    }

    /**
     * Stamps the entry with its combo total, then either appends it or, with sortBySender, inserts
     * it right after the leading run of entries from the same uid. For a queue A,A,B a new A goes
     * to index 2; for B,A it goes to index 0; it is appended only when every pending entry shares
     * its uid.
     */
    private void enqueueGift(GiftShowInfo showInfo, boolean sortBySender) {
        if (pendingGifts != null) {

            // accumulateComboCount has already added this entry, so the total includes its own
            // count.
            Integer count = comboCounts.get(showInfo.comboId);
            if (count != null && count != 0) {
                showInfo.count = count;
            }

            if (sortBySender) {
                boolean flag = false;
                for (int i = 0; i < pendingGifts.size(); i++) {
                    if (pendingGifts.get(i).uid != showInfo.uid) {
                        pendingGifts.add(i, showInfo);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    pendingGifts.add(showInfo);
                }
            } else {
                pendingGifts.add(showInfo);
            }
        }
    }

    /**
     * 当当前队列尺寸（连击送礼时）大于maxQueueSize, 去掉pending队列中已经显示的礼物的showInfo，，将后面subInfo的count加上，达到合并显示combo的目的
     */
    private void mergeCombo(GiftShowInfo nextShowInfo) {
        if ((pendingGifts.size() > maxQueueSize) && !nextShowInfo.isTooMuch) { // 当combo显示当队列尺寸大于maxQueueSize时，将末尾几个相同combo元素的count加上，从而达到合并本次要添加到card显示的元素的count

            // Each other non-isTooMuch entry of the same combo with a different seq is removed,
            // and its count is copied into nextShowInfo, which ends with the count of the last
            // such entry in queue order. nextShowInfo is itself in the queue but is kept, because
            // its seq matches its own.
            for (Iterator<GiftShowInfo> it = pendingGifts.iterator(); it.hasNext(); ) {
                GiftShowInfo pendingInfo = it.next();
                if (nextShowInfo.receiveGiftInfo != null && pendingInfo.receiveGiftInfo != null) {
                    if (pendingInfo.isTooMuch) { // 当次数超出maxBatchCount次时，不合并过来的
                        continue;
                    }

                    if (!StringUtils2.equals(pendingInfo.comboId, nextShowInfo.comboId)) { // 合并不同类型的礼物没意义
                        continue;
                    }

                    String pendingSeq = pendingInfo.receiveGiftInfo.getSeq();
                    String nextSeq = nextShowInfo.receiveGiftInfo.getSeq();

                    if (!StringUtils2.equals(pendingSeq, nextSeq)) { // 同一combo中序号不同的礼物并入本次显示
                        nextShowInfo.count = pendingInfo.count;
                        it.remove();
                    }
                }
            }
        }
    }

    private void startTimer() {

        // Only one timer exists at a time. It ticks on the main thread, where the cards are
        // touched, and dispatchNext ends it when the queue drains, so every new gift calls this
        // again.
        if (timerSubscription == null) {
            timerSubscription = Observable.interval(updateIntervalMs, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            dispatchNext();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logger.error(TAG, "timer exception:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Scans from the head for the first entry the current displays allow and shows it, so at most
     * one entry leaves per tick and blocked entries keep their place while later ones pass them.
     * Example: if card1 is mid-combo for flowers but cannot combo now, a flower entry is skipped,
     * and a rose entry behind it takes card2 when card2 is idle.
     */
    final void dispatchNext() {
        if (pendingGifts != null && !pendingGifts.isEmpty()) {

            // find gift can be shown
            int index = 0;
            while (true) {
                // Reaching the end means nothing can show this tick; the timer keeps running and
                // rescans on the next tick.
                if (index > pendingGifts.size() - 1) {
                    return;
                }
                GiftShowInfo showInfo = pendingGifts.get(index);

                if (!showInfo.valuable) {
                    // normal gift
                    if (giftCard1.isCombo(showInfo) && !giftCard1.canCombo()) {
                        // can't combo with card1
                        index++;
                        continue;
                    }

                    if (giftCard2.isCombo(showInfo) && !giftCard2.canCombo()) {
                        // can't combo with card2
                        index++;
                        continue;
                    }

                    if ((!giftCard1.isCombo(showInfo) && !giftCard2.isCombo(showInfo)) &&
                            giftCard1.isShow() && giftCard2.isShow()) {
                        // no combo with any card and any card is show now
                        index++;
                        continue;
                    }

                    if (valuableGiftCard.isShow() || valuableGiftImage.isShow()) {
                        // valuable gift is displaying, wait for queue
                        index++;
                        continue;
                    }

                    //to merge combo info
                    mergeCombo(showInfo);

                    //show on normalCard
                    showOnNormalCard(showInfo);
                    return;
                } else {
                    // valuable gift
                    if (valuableGiftCard.isShow() || giftCard1.isShow() || giftCard2.isShow() ||
                            valuableGiftImage.isShow()) {
                        // gift card is displaying, wait for next time
                        index++;
                        continue;
                    }
                    showValuableGift(showInfo);
                    return;
                }
            }
        } else {
            // no pending gifts
            stopTimer();
        }
    }

    private void removeFromQueue(GiftShowInfo showInfo) {
        if (pendingGifts != null) {
            pendingGifts.remove(showInfo);
        }
    }

    private void showValuableGift(GiftShowInfo showInfo) {
        if (!viewsReady) {
            return;
        }
        if (valuableGiftCard.isShow() || giftCard1.isShow() || giftCard2.isShow()) {
            return;
        }

        showValuableCard(showInfo, valuableGiftCard);
    }

    /**
     * Prefers continuing a combo on card1, then on card2, then an idle card1, then an idle card2;
     * if none applies, the entry stays queued.
     */
    private void showOnNormalCard(GiftShowInfo showInfo) {
        if (!viewsReady) {
            return;
        }

        if (giftCard1.isCombo(showInfo) && giftCard1.canCombo()) {
            showGiftCard(showInfo, giftCard1);
        } else if (giftCard2.isCombo(showInfo) && giftCard2.canCombo()) {
            showGiftCard(showInfo, giftCard2);
        } else if (!giftCard1.isShow()) {
            showGiftCard(showInfo, giftCard1);
        } else if (!giftCard2.isShow()) {
            showGiftCard(showInfo, giftCard2);
        }
    }

    private void showValuableCard(GiftShowInfo showInfo, ValuableGiftCardView targetCard) {
        removeFromQueue(showInfo);
        // The normal card area stays hidden while the valuable card plays; onShowFinished makes it
        // visible again.
        normalGiftLayout.setVisibility(View.GONE);
        targetCard.show(this, showInfo);
        if (giftCardShowListener != null) {
            giftCardShowListener.OnShowGiftCard(showInfo.gift);
        }
        // The large image plays only for gifts with a webp URL and only when none is already
        // playing; the host variant is used on the host screen or when the model reports this user
        // as host.
        if (showInfo.gift != null && !valuableGiftImage.isShow() && isValuableGift(showInfo.gift)) {
            valuableGiftImage.show(this, showInfo.gift, isHostLive || liveModel.isHost());
        }
        // Entries from robot senders, or with no sender data, are displayed but not counted in the
        // received list.
        if (showInfo.receiveGiftInfo != null && showInfo.receiveGiftInfo.getExpandData() != null
                && !showInfo.receiveGiftInfo.getExpandData().robot) {
            updateReceivedList(showInfo);
        }
        targetCard.setViewBgOnClickListener(new ValuableGiftCardClickListener(this, showInfo));
    }

    /**
     * A gift is valuable exactly when its description has a non-empty webp URL; this decides both
     * the valuable queue path and the large image.
     */
    private boolean isValuableGift(GiftInfo gift) {
        return gift.getDesc() != null && !StringUtils2.isEmpty(gift.getDesc().getWebpUrl());
    }

    private void showGiftCard(GiftShowInfo showInfo, GiftCardView targetCard) {
        removeFromQueue(showInfo);
        targetCard.show(this, showInfo);
        if (giftCardShowListener != null) {
            giftCardShowListener.OnShowGiftCard(showInfo.gift);
        }
        if (showInfo.receiveGiftInfo != null && showInfo.receiveGiftInfo.getExpandData() != null
                && !showInfo.receiveGiftInfo.getExpandData().robot) {
            updateReceivedList(showInfo);
        }
        targetCard.setViewBgOnClickListener(new GiftCardClickListener(this, showInfo));
    }

    /**
     * The shown entry carries a cumulative combo count, so only the growth since the last shown
     * entry of that combo is recorded. Example: a combo shown at 3 and then at 7 creates a row of
     * 3, then adds 7 - 3 = 4 to it, giving 7.
     */
    private void updateReceivedList(GiftShowInfo showInfo) {
        if (receivedGifts != null) {
            Integer oldCount = receivedComboCounts.get(showInfo.comboId);
            if (oldCount == null || oldCount == 0) {
                oldCount = 0;
            }
            // Stored before branching, so the next entry of this combo measures its growth from
            // this count.
            receivedComboCounts.put(showInfo.comboId, showInfo.count);

            if (!receivedGifts.isEmpty()) {
                GiftShowInfo firstInfo = receivedGifts.get(0);
                // Only the head row is extended; if another gift's row came in between, the combo
                // starts a new row holding just its growth.
                if (!StringUtils2.isEmpty(showInfo.comboId) && StringUtils2.equals(firstInfo.comboId, showInfo.comboId)) {
                    firstInfo.count += showInfo.count - oldCount;
                    if (receiveGiftListListener != null) {
                        receiveGiftListListener.onGetReceiveGiftList(receivedGifts);
                    }
                    return;
                }
            }
            // Entries without a comboId count one unit each; the entry object itself becomes the
            // row, so its count is rewritten here.
            if (StringUtils2.isEmpty(showInfo.comboId)) {
                showInfo.count = 1;
            } else {
                showInfo.count -= oldCount;
            }
            receivedGifts.add(0, showInfo);
            if (receiveGiftListListener != null) {
                receiveGiftListListener.onGetReceiveGiftList(receivedGifts);
            }
        }
    }

    /**
     * Returns the live list that this fragment keeps mutating, not a copy.
     */
    public List<GiftShowInfo> getReceivedGifts() {
        return receivedGifts;
    }

    /**
     * Calls stop on the views, so it must not run before onCreateView has set them.
     */
    public void reset() {
        pendingGifts.clear();
        receivedGifts.clear();
        comboCounts.clear();
        giftCard1.stop();
        giftCard2.stop();
        valuableGiftCard.stop();
        valuableGiftImage.stop();
        bulletView.clear();
        stopTimer();
    }

    private void stopTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    @Override
    public void onShowFinished(GiftShowInfo showInfo) {
        normalGiftLayout.setVisibility(View.VISIBLE);
    }

    public interface ReceiveGiftListListener {
        void onGetReceiveGiftList(List<GiftShowInfo> receiveGifts);
    }

    public interface GiftCardShowListener {
        void OnShowGiftCard(GiftInfo giftInfo);
    }

    @Override
    public void onReceiveSuc(GiftMessage giftMessage) {

        // Barrage props bypass the card queue and the own-uid filter, and are shown only once the
        // views exist.
        if (giftMessage.getPropId() == 210000L) {
            // barrage item
            if (viewsReady) {
                bulletView.onReceiveGift(giftMessage);
            }
        } else {

            // Own gifts are dropped here; onSendGiftsSuc queues gifts only for this uid.
            if (giftMessage.getUid() == myUid) {
                return;
            }

            GiftInfo giftInfo = giftModel.getGiftById(giftMessage.getPropId());
            if (giftInfo == null) {
                // Unknown prop ids fall back to a default gift instead of being dropped.
                giftInfo = GiftInfo.getDefaultGift(getContext());
            }

            // Must run before the loops, which read comboId from getExpandData().
            giftMessage.parseExpand();

            if (giftMessage.getPropCount() > maxBatchCount) {
                // Ceiling of count / 50. For example, 101 gives 3 entries holding 50, 50 and 1.
                int timerMaxSecond = (giftMessage.getPropCount() % maxBatchCount == 0) ? (giftMessage.getPropCount() / maxBatchCount) : (giftMessage.getPropCount() / maxBatchCount + 1);

                int restCount = giftMessage.getPropCount();
                for (int index = 0; index < timerMaxSecond; index++) {
                    GiftShowInfo giftShowInfo = new GiftShowInfo(giftMessage.getUid(), giftMessage.getHeaderUrl(), giftMessage.getNick(), giftInfo, giftMessage.getExpandData().comboId);
                    giftShowInfo.receiveGiftInfo = giftMessage;
                    giftShowInfo.valuable = isValuableGift(giftInfo);
                    giftShowInfo.isTooMuch = true;

                    if (restCount - maxBatchCount > 0) {
                        giftShowInfo.count = maxBatchCount;
                    } else {
                        giftShowInfo.count = restCount;
                    }

                    restCount -= maxBatchCount;
                    accumulateComboCount(giftShowInfo);
                    // Each batch lands right after the leading run of this sender's entries, or at
                    // the head of the queue.
                    enqueueGift(giftShowInfo, true);
                }
            } else {
                // At or below 50, each unit becomes its own entry; all of them share this message
                // as receiveGiftInfo and are appended in arrival order.
                for (int index = 0; index < giftMessage.getPropCount(); index++) {
                    GiftShowInfo giftShowInfo = new GiftShowInfo(giftMessage.getUid(), giftMessage.getHeaderUrl(), giftMessage.getNick(), giftInfo, giftMessage.getExpandData().comboId);
                    giftShowInfo.receiveGiftInfo = giftMessage;
                    giftShowInfo.valuable = isValuableGift(giftInfo);
                    accumulateComboCount(giftShowInfo);
                    enqueueGift(giftShowInfo, false);
                }
            }

            // Has no effect when the timer is already running.
            startTimer();
        }
    }

    @Override
    public void onSendGiftsSuc(SendGiftMessage sendGiftMessage) {

        // Only a result of 1 leads to any display; other results are ignored.
        if (sendGiftMessage.getResult() == 1) {

            if (sendGiftMessage.getPropsId() == 210000L) {
                // barrage item
                bulletView.onSendGift(sendGiftMessage);
            } else {

                // Only this user's sends are queued here, mirroring the own-uid filter in
                // onReceiveSuc.
                if (sendGiftMessage.getUid() != myUid) {
                    return;
                }

                // The avatar and nick come from the current user profile, not from the message.
                UserInfo userInfo = userModel.getCurrentUserInfo();
                GiftInfo giftInfo = giftModel.getGiftById(sendGiftMessage.getPropsId());
                if (giftInfo == null) {
                    giftInfo = GiftInfo.getDefaultGift(getContext());
                }

                sendGiftMessage.parseExpand();

                if (sendGiftMessage.getCount() > maxBatchCount) {
                    int timerMaxSecond = (sendGiftMessage.getCount() % maxBatchCount == 0) ? (sendGiftMessage.getCount() / maxBatchCount) : (sendGiftMessage.getCount() / maxBatchCount + 1);
                    int restCount = sendGiftMessage.getCount();
                    for (int index = 0; index < timerMaxSecond; index++) {
                        GiftShowInfo giftShowInfo = new GiftShowInfo(sendGiftMessage.getUid(), userInfo.getHeaderUrl(), userInfo.getNick(), giftInfo, sendGiftMessage.getExpandData().comboId);
                        giftShowInfo.setReceiveGiftInfo(sendGiftMessage.getUid(), userInfo.getHeaderUrl(), userInfo.getNick(), sendGiftMessage.getSeq() /* ignore next seqs */, giftInfo.getPropsId(), false);
                        giftShowInfo.valuable = isValuableGift(giftInfo);
                        // All batches share one seq and are marked isTooMuch, so mergeCombo leaves
                        // them alone.
                        giftShowInfo.isTooMuch = true;

                        if (restCount - maxBatchCount > 0) {
                            giftShowInfo.count = maxBatchCount;
                        } else {
                            giftShowInfo.count = restCount;
                        }

                        restCount -= maxBatchCount;
                        accumulateComboCount(giftShowInfo);
                        enqueueGift(giftShowInfo, true);
                    }
                } else {
                    for (int index = 0; index < sendGiftMessage.getCount(); index++) {
                        GiftShowInfo giftShowInfo = new GiftShowInfo(sendGiftMessage.getUid(), userInfo.getHeaderUrl(), userInfo.getNick(), giftInfo, sendGiftMessage.getExpandData().comboId);
                        // seq + index gives each unit its own seq, which lets mergeCombo fold the
                        // units into a later entry of the same combo once the queue is long.
                        giftShowInfo.setReceiveGiftInfo(sendGiftMessage.getUid(), userInfo.getHeaderUrl(), userInfo.getNick(), sendGiftMessage.getSeq() + index, giftInfo.getPropsId(), false);
                        giftShowInfo.valuable = isValuableGift(giftInfo);
                        accumulateComboCount(giftShowInfo);
                        enqueueGift(giftShowInfo, true);
                    }
                }

                startTimer();
            }
        }
    }

    @Override
    public void onSendGiftsFail(int errorCode, String error) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // reset clears the bullet view before it is released.
        reset();
        bulletView.release();
    }
}
