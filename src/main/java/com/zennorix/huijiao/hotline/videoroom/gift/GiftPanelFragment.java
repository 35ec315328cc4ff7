package com.zennorix.huijiao.hotline.videoroom.gift;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.room.refactor.RoomApi;
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

/**
 * The room's gift panel, for one user of the room: its gifts in the AR gifts pane (pane 3), the
 * page indicator and the send button. Sending the same gift again within COMBO_MILLIS counts a
 * combo, shown by the combo counter. A gift chosen on the video stage (VideoViewModel's
 * selectGiftItem) is chosen here when it opens.
 */
public class GiftPanelFragment extends DialogFragment implements IGiftPackageView {

    public static final String TAG = "GiftPanelFragment";
    private static final String ARG_TARGET_UID = "target_uid";
    private static final String ARG_TARGET_NAME = "target_name";
    static final long COMBO_MILLIS = 3000;
    private static final int AR_PANE = 3;

    private FlowIndicator indicator;
    private View sendButton;
    private GiftComboCountView comboView;
    private GiftModel.GiftItemData selectedGift;
    private int lastSentGiftId;
    private long lastSentAt;
    private int comboCount;

    public static GiftPanelFragment newInstance(int targetUid, String targetName) {
        GiftPanelFragment fragment = new GiftPanelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TARGET_UID, targetUid);
        args.putString(ARG_TARGET_NAME, targetName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.hj_room_gift_panel, container, false);
        TextView target = view.findViewById(R.id.gift_panel_target);
        target.setText(getString(R.string.room_gift_to, getArguments().getString(ARG_TARGET_NAME, "")));
        indicator = view.findViewById(R.id.gift_panel_indicator);
        comboView = view.findViewById(R.id.gift_panel_combo);
        sendButton = view.findViewById(R.id.gift_panel_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> sendGift());
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.gift_panel_pane, new ArGifPaneFragment(), "pane" + AR_PANE)
                    .commitNow();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private ArGifPaneFragment pane() {
        Fragment f = getChildFragmentManager().findFragmentByTag("pane" + AR_PANE);
        return f instanceof ArGifPaneFragment ? (ArGifPaneFragment) f : null;
    }

    @Override
    public void initViewFinish(int fragmentPosition) {
        ArGifPaneFragment pane = pane();
        if (pane == null) {
            return;
        }
        pane.setGiftData(GiftListService.getVideoGiftListInitializer().getGiftList());
        GiftModel.GiftItemData chosen = ViewModelProviders.of(getActivity()).get(VideoViewModel.class).getSelectGiftItem().getValue();
        if (chosen != null) {
            selectedItemChanged(chosen, AR_PANE);
        }
    }

    @Override
    public void setFlowIndicator(int pageCount, int fragmentPosition) {
        indicator.setMaxNum(pageCount);
    }

    @Override
    public void setFlowIndicatorSelectedPos(int pagePosition) {
        indicator.setSelectedPos(pagePosition);
    }

    @Override
    public void selectedItemChanged(GiftModel.GiftItemData gift, int fragmentPosition) {
        if (gift != null) {
            selectedGift = gift;
        }
        sendButton.setEnabled(selectedGift != null);
    }

    @Override
    public void clearSelected(int fragmentPosition) {
        // the panel has only the one pane, so no other pane's choice is left to clear
    }

    public GiftModel.GiftItemData getSelectedGift() {
        return selectedGift;
    }

    private void sendGift() {
        final GiftModel.GiftItemData gift = selectedGift;
        if (gift == null) {
            return;
        }
        sendButton.setEnabled(false);
        RoomApi.sendGift(RoomData.getInstance().getRoomSid(), getArguments().getInt(ARG_TARGET_UID), gift.getId(), 1,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        if (!isAdded()) {
                            return true;
                        }
                        sendButton.setEnabled(true);
                        showCombo(gift);
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        if (isAdded()) {
                            sendButton.setEnabled(true);
                        }
                        ToastUtil.showToast(response == null ? "送礼失败" : response.getString("errorMsg"));
                        return true;
                    }
                });
    }

    /** Counts the combo (the same gift again soon after) and shows it. */
    private void showCombo(GiftModel.GiftItemData gift) {
        long now = SystemClock.uptimeMillis();
        comboCount = gift.getId() == lastSentGiftId && now - lastSentAt <= COMBO_MILLIS ? comboCount + 1 : 1;
        lastSentGiftId = gift.getId();
        lastSentAt = now;
        int level = Math.min(comboCount / 10, 4);
        comboView.setVisibility(View.VISIBLE);
        comboView.setBackGroundView(level);
        comboView.setComboCount(level, comboCount);
        comboView.getCountAnimSet().start();
    }

    public int getComboCount() {
        return comboCount;
    }
}
