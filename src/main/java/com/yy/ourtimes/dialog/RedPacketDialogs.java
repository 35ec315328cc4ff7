package com.yy.ourtimes.dialog;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.model.rp.RedPacketModel;

/**
 * Shows a live room's red packet dialogs on the room's screen: the create dialog when it is asked
 * for, a new packet (RPReceivedDialog, one at a time as RedPacketModel offers them), the result of
 * opening one (RPResultDialog) and, to the sender, the feedback when his packet is empty.
 * The screen keeps it in a field; it hears RedPacketModel through the notification center until the
 * screen is destroyed.
 */
public class RedPacketDialogs implements RedPacketModel.CreateWindowListener, RedPacketModel.NewRedPacketListener,
        RedPacketModel.OpenRedPacketListener, RedPacketModel.FeedbackListener, LifecycleObserver {

    private final FragmentActivity activity;

    public RedPacketDialogs(FragmentActivity activity) {
        this.activity = activity;
        NotificationCenter.INSTANCE.addObserver(this);
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private boolean canShow() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private static RPDialog.Builder builder(RedPacketModel.RedPacketInfo info) {
        return new RPDialog.Builder().setRedPacketInfo(info);
    }

    @Override
    public void showRPCreateWindow() {
        if (canShow()) {
            new RPDialog.Builder().build(RPCreateDialog.class).showInActivity(activity);
        }
    }

    @Override
    public void onNewRedPacket(RedPacketModel.RedPacketInfo info) {
        if (canShow()) {
            builder(info).build(RPReceivedDialog.class).showInActivity(activity);
        }
    }

    @Override
    public void onOpenRedPacketSuccess(RedPacketModel.RedPacketInfo info) {
        if (canShow() && info != null) {
            builder(info).build(RPResultDialog.class).showInActivity(activity);
        }
    }

    @Override
    public void onOpenRedPacketFailed(int result, int status, String response, RedPacketModel.RedPacketInfo info) {
    }

    @Override
    public void onRedPacketFeedback(RedPacketModel.RedPacketInfo info) {
        if (canShow()) {
            builder(info).build(RPFeedbackDialog.class).showInActivity(activity);
        }
    }
}
