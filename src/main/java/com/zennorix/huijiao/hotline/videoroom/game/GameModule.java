package com.zennorix.huijiao.hotline.videoroom.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.mars.rpc.CommonRetReporter;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

import bilin.bcserver.Bcserver;

/**
 * The room's title part: its notice (announcement). The host edits it (the room's users are told
 * of the new one); the others read it.
 */
public class GameModule {

    /** Whether the room's more menu offers the notice (the host's room). */
    public static boolean announcementVisible;

    private final Activity activity;
    private String notice = "";

    public GameModule(Activity activity) {
        this.activity = activity;
        announcementVisible = RoomData.getInstance().isHost();
    }

    public void setNotice(String notice) {
        this.notice = notice == null ? "" : notice;
    }

    public void openTitleAnnouncementDialog() {
        if (!RoomData.getInstance().isHost()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.room_notice_title)
                    .setMessage(TextUtils.isEmpty(notice) ? activity.getString(R.string.room_notice_none) : notice)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        final EditText input = new EditText(activity);
        input.setId(R.id.room_notice_input);
        input.setText(notice);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.room_notice_title)
                .setView(input)
                .setPositiveButton(R.string.room_notice_save, (dialog, which) -> saveNotice(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @SuppressLint("CheckResult")
    private void saveNotice(final String text) {
        Bcserver.SetRoomNoticeReq req = Bcserver.SetRoomNoticeReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setNotice(text)
                .build();
        BiLinNetWork.rpcRequest("bilin.bcserver2.BCServantObj", "SetRoomNotice", req.toByteArray())
                .compose(RxSchedulers.<byte[]>rxSchedulerObservable())
                .subscribe(bytes -> {
                    Bcserver.SetRoomNoticeResp resp = Bcserver.SetRoomNoticeResp.parseFrom(bytes);
                    if (CommonRetReporter.onCommonRetInfoResp(resp.getCommonret(), "SetRoomNotice", null)) {
                        notice = text;
                        EventBus2.post(new BusEvent<>(BusEvent.KEY_REFRESH_NOTICE, text));
                    }
                }, throwable -> ToastUtil.showToast("公告保存失败，请稍后再试"));
    }
}
