package com.yy.ourtimes.activity.feed;

import android.os.Message;
import android.view.View;

import com.zalsaza.playersdk.YYPlayer;
import com.yy.ourtimes.R;
import com.yy.ourtimes.util.ToastUtils;

/**
 * The replay player's messages: they keep the replay screen's play state (1 playing, 2 paused,
 * 3 idle), its play button and cover up to date. A pause that the screen's own resume made is
 * played on at once.
 */
public class ReplayMessageListener implements YYPlayer.OnMessageListener {

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_IDLE = 3;

    private final ZalsaZaReplayActivity activity;

    public ReplayMessageListener(ZalsaZaReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case YYPlayer.MSG_PLAY_PLAYING:
                activity.playerState = STATE_PLAYING;
                activity.coverView.setVisibility(View.GONE);
                activity.playButton.setVisibility(View.GONE);
                break;
            case YYPlayer.MSG_PLAY_PAUSED:
                activity.playerState = STATE_PAUSED;
                if (activity.pausedByResume && activity.player != null) {
                    activity.player.play();
                } else {
                    activity.playButton.setVisibility(View.VISIBLE);
                }
                break;
            case YYPlayer.MSG_PLAY_END:
                activity.playerState = STATE_IDLE;
                activity.playButton.setVisibility(View.VISIBLE);
                break;
            case YYPlayer.MSG_PLAY_ERROR:
                activity.playerState = STATE_IDLE;
                activity.playButton.setVisibility(View.VISIBLE);
                ToastUtils.show(activity, R.string.replay_play_failed);
                break;
            default:
                break;
        }
    }
}
