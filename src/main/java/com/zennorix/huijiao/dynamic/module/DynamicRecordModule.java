/*
 * Drives a voice-recording panel through four states held in recordState: NORMAL, RECORDING, PLAY
 * and PAUSE. A click on the record icon acts by state: it requests the microphone and starts
 * recording, finishes recording, starts playback, or pauses it. Confirm mixes and publishes the
 * take, and revert cancels it. Two Timer tasks count seconds on the UI thread, one capping
 * recording at maxDuration and one showing playback progress. An EventBus2 receiver registered in
 * bindViews handles accompaniment, playback-complete and volume events until release unregisters
 * it and frees RecordManager resources.
 */
package com.zennorix.huijiao.dynamic.module;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.event.AccompanyPlayingEvent;
import com.zennorix.huijiao.dynamic.event.PlayCompleteEvent;
import com.zennorix.huijiao.dynamic.event.ResetRecordEvent;
import com.zennorix.huijiao.dynamic.event.VolumeEvent;
import com.zennorix.huijiao.dynamic.publish.IDynamicCallback;
import com.zennorix.huijiao.dynamic.publish.RippleView;
import com.zennorix.huijiao.dynamic.voice.view.DynamicVoiceRecorderLayout;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.record.RecordManager;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制音频功能
 */

public class DynamicRecordModule extends DynamicModuleBase implements View.OnClickListener
{
    private DynamicVoiceRecorderLayout voiceRecorderLayout;
    /**
     * Decides what a click on the record icon does; only the show*UI methods, finishRecording and
     * release change it.
     */
    private RECORD recordState = RECORD.NORMAL;
    private TextView musicNameText, recordTimeText;
    private ImageView voiceRecordIcon; // 音频录制按钮
    private TextView voiceRecordHint; // 音频录制提示
    private ImageView revertButton, confirmButton; // 取消录制按钮
    private View functionLayout;
    private Timer recordTimer, playTimer;
    /**
     * Seconds recorded so far, counted up by RecordTimerTask on the UI thread and reset to 0 by
     * stopRecordTimer.
     */
    private int recordedSeconds = 0;
    /**
     * Both limits are in seconds and are read in initConfig.
     */
    private int maxDuration;
    private int minDuration;
    private BusEventReceiver eventReceiver;
    private IDynamicCallback callback;
    private BaseActivity activity;
    /**
     * Set by AccompanyPlayingEvent and passed to startRecord; confirm and cancel reset it to
     * false.
     */
    private boolean accompanyPlaying;
    /**
     * Length in seconds of the accepted take, copied from recordedSeconds or set to maxDuration
     * when the cap is hit.
     */
    private int playDuration;
    private RippleView rippleView;

    public DynamicRecordModule(View view, BaseActivity activity, IDynamicCallback callback)
    {
        super(view);
        this.activity = activity;
        this.callback = callback;
        // activity has to be assigned before this call, because initConfig loads drawables from
        // its resources.
        initConfig();
    }

    @Override
    protected void bindViews(View view)
    {
        voiceRecordIcon = view.findViewById(R.id.iv_dynamic_voice_record);
        voiceRecordHint = view.findViewById(R.id.tv_dynamic_voice_record_hint);
        voiceRecordIcon.setOnClickListener(this);
        voiceRecorderLayout = view.findViewById(R.id.voice_recorder);
        revertButton = view.findViewById(R.id.iv_dynamic_voice_record_revert);
        revertButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.iv_dynamic_voice_record_confirm);
        confirmButton.setOnClickListener(this);
        musicNameText = view.findViewById(R.id.tv_dynamic_music_name);
        functionLayout = view.findViewById(R.id.ll_dynamic_voice_function);
        recordTimeText = view.findViewById(R.id.tv_dynamic_voice_record_time);
        // Registers only once, even if bindViews runs again.
        if (eventReceiver == null)
        {
            eventReceiver = new BusEventReceiver();
            EventBus2.register(eventReceiver);
        }
        rippleView = view.findViewById(R.id.rv_voice);
    }

    @Override
    public void release()
    {
        if (eventReceiver != null)
        {
            EventBus2.unregister(eventReceiver);
            eventReceiver = null;
        }
        RecordManager.getInstance().releaseRecord();
        RecordManager.getInstance().releasePlayAndMix();
        if (recordTimer != null)
        {
            recordTimer.cancel();
            recordedSeconds = 0;
        }
        stopPlayTimer();
        recordState = RECORD.NORMAL;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_dynamic_voice_record:
                if (recordState == RECORD.NORMAL)
                {
                    // Recording starts only in permissionGranted; a refusal and a never-ask answer
                    // both show the same missing-permission dialog.
                    PermissionHelper.showPermission(activity, Manifest.permission.RECORD_AUDIO, new
                            PermissionListener()
                            {
                                @Override
                                public void permissionGranted()
                                {
                                    RecordManager.getInstance().startRecord(accompanyPlaying);
                                    startRecordTimer();
                                    voiceRecorderLayout.setVisibility(View.VISIBLE);
                                    showRecordingUI();
                                }

                                @Override
                                public void permissionDenied()
                                {
                                    PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission
                                            .RECORD_AUDIO);
                                }

                                @Override
                                public void permissionNeverAsked()
                                {
                                    PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission
                                            .RECORD_AUDIO);
                                }
                            });
                } else if (recordState == RECORD.RECORDING)
                {
                    finishRecording();
                } else if (recordState == RECORD.PLAY)
                {
                    // showPauseUI moves the state to PAUSE, so the next click on the icon pauses
                    // playback.
                    RecordManager.getInstance().playRecorder();
                    startPlayTimer();
                    showPauseUI();
                    rippleView.setVisibility(View.VISIBLE);
                    callback.playCompleted();
                } else if (recordState == RECORD.PAUSE)
                {
                    pauseRecord();
                }
                break;
            case R.id.iv_dynamic_voice_record_confirm:
                // Playback is stopped before mixing; showPlayUI then returns the state to PLAY.
                accompanyPlaying = false;
                RecordManager.getInstance().stopPlayRecorder();
                RecordManager.getInstance().mixRecord();
                showPlayUI();
                rippleView.setVisibility(View.GONE);
                callback.publishVoice();
                stopPlayTimer();
                break;
            case R.id.iv_dynamic_voice_record_revert:
                // cancelRecording leaves recordState alone; showRecordUI sets it back to NORMAL.
                cancelRecording();
                showRecordUI();
                rippleView.setVisibility(View.GONE);
                callback.cancelPublishVoice();
                stopPlayTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the state back to PLAY, so the next click plays again; the play timer restarts from 0
     * because startPlayTimer creates a new task.
     */
    public void pauseRecord()
    {
        RecordManager.getInstance().stopPlayRecorder();
        stopPlayTimer();
        showPlayUI();
        rippleView.setVisibility(View.GONE);
    }

    /**
     * Resets the panel for a new take and posts ResetRecordEvent.
     */
    public void showRecordUI()
    {
        voiceRecordIcon.setImageResource(R.drawable.a75);
        voiceRecordHint.setText(R.string.dynamic_voice_record_start);
        revertButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        functionLayout.setVisibility(View.VISIBLE);
        musicNameText.setText("当前无音乐");
        EventBus2.post(new ResetRecordEvent());
        recordTimeText.setVisibility(View.GONE);
        recordState = RECORD.NORMAL;
    }

    private void showRecordingUI()
    {
        voiceRecordIcon.setImageResource(R.drawable.a78);
        voiceRecordHint.setText(R.string.dynamic_voice_record_stop);
        recordState = RECORD.RECORDING;
    }

    private void showPlayUI()
    {
        voiceRecordIcon.setImageResource(R.drawable.a77);
        voiceRecordHint.setText(R.string.dynamic_voice_record_play);
        revertButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
        musicNameText.setText(R.string.dynamic_voice_record_tips);
        recordTimeText.setVisibility(View.VISIBLE);
        recordTimeText.setText(playDuration + "s");
        recordState = RECORD.PLAY;
    }

    private void showPauseUI()
    {
        voiceRecordIcon.setImageResource(R.drawable.a76);
        voiceRecordHint.setText(R.string.dynamic_voice_record_pause);
        recordState = RECORD.PAUSE;
    }

    public int getRecordFileDuration()
    {
        return playDuration;
    }

    protected enum RECORD
    {
        NORMAL, RECORDING, PLAY, PAUSE;
    }

    private void initConfig()
    {
        minDuration = ConfigPrefs.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MIN");
        maxDuration = ConfigPrefs.getInstance().getInt("DYNAMIC_VOICE_RECORD_TIME_MAX");
        // Ten volume images, indexed 0 to 9 by onPlayingVolumeEvent.
        volumeDrawables = new Drawable[]{activity.getResources().getDrawable(R.drawable.xj),
                activity.getResources().getDrawable(R.drawable.xk),
                activity.getResources().getDrawable(R.drawable.xl),
                activity.getResources().getDrawable(R.drawable.xm),
                activity.getResources().getDrawable(R.drawable.xn),
                activity.getResources().getDrawable(R.drawable.xo),
                activity.getResources().getDrawable(R.drawable.xp),
                activity.getResources().getDrawable(R.drawable.xq),
                activity.getResources().getDrawable(R.drawable.xr),
                activity.getResources().getDrawable(R.drawable.xs)
        };
    }

    private void finishRecording()
    {
        EventBus2.post(new ResetRecordEvent());
        // playDuration is copied before stopRecordTimer zeroes recordedSeconds. With minDuration
        // 3, a 2 s take gives a toast and goes back to NORMAL, while a 5 s take gives playDuration
        // 5 and PLAY; recording stops either way.
        if (recordedSeconds < minDuration)
        {
            ToastUtil.showToast("录制时间低于" + minDuration + "s");
            voiceRecordIcon.setImageResource(R.drawable.a75);
            voiceRecordHint.setText(R.string.dynamic_voice_record_start);
            recordState = RECORD.NORMAL;
        } else
        {
            playDuration = recordedSeconds;
            showPlayUI();
        }
        RecordManager.getInstance().stopRecord();
        stopRecordTimer();
        voiceRecorderLayout.setVisibility(View.GONE);
    }

    public void cancelRecording()
    {
        // Stops playback and recording but leaves the state alone; revert pairs it with
        // showRecordUI.
        accompanyPlaying = false;
        RecordManager.getInstance().stopPlayRecorder();
        RecordManager.getInstance().stopRecord();
        voiceRecorderLayout.setVisibility(View.GONE);
    }

    private void startRecordTimer()
    {
        // The first tick comes after one second and then once a second; each tick hands its work
        // to the UI thread.
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimerTask(), 1000, 1000);
        voiceRecorderLayout.setText(String.format("%ds/%ds", 0, maxDuration));
    }

    private void stopRecordTimer()
    {
        // Called only after startRecordTimer has created recordTimer.
        recordTimer.cancel();
        recordedSeconds = 0;
    }

    private void startPlayTimer()
    {
        playTimer = new Timer();
        playTimer.schedule(new PlayTimerTask(), 1000, 1000);
        recordTimeText.setText(String.format("%ds/%ds", 0, playDuration));
    }

    private void stopPlayTimer()
    {
        // playTimer exists only after the first playback has started.
        if (playTimer != null)
        {
            playTimer.cancel();
        }
    }

    private Drawable volumeDrawables[];

    public class BusEventReceiver
    {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingAccompanyEvent(AccompanyPlayingEvent event)
        {
            accompanyPlaying = event.isPlayingAccompany();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingCompleteEvent(PlayCompleteEvent event)
        {
            // Playback ended by itself, so the panel goes back to PLAY, ready to play again.
            stopPlayTimer();
            showPlayUI();
            callback.playCompleted();
            rippleView.setVisibility(View.GONE);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPlayingVolumeEvent(VolumeEvent event)
        {
            // Buckets the volume by 9, capped at 9: a volume of 40 gives image 4, and 90 or more
            // gives image 9.
            final int level = (int) (event.getVolume()) / 9;
            final int index = level < 9 ? level : 9;
            voiceRecorderLayout.setImageDrawable(volumeDrawables[index]);
        }
    }

    class PlayTimerTask extends TimerTask
    {
        /**
         * Each new task starts counting from 0.
         */
        int seconds;

        @Override
        public void run()
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    seconds++;
                    recordTimeText.setText(
                            String.format("%ds/%ds", seconds, playDuration));
                    // A 5 s take stops its timer on the fifth tick, showing "5s/5s".
                    if (seconds >= playDuration)
                    {
                        stopPlayTimer();
                    }
                }
            });
        }
    }

    class RecordTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    recordedSeconds++;
                    voiceRecorderLayout.setText(
                            String.format("%ds/%ds", recordedSeconds, maxDuration));
                    // On reaching the cap, recording is stopped as finishRecording would, but
                    // without the minDuration check, and the take is kept at maxDuration.
                    if (recordedSeconds >= maxDuration)
                    {
                        ToastUtil.showToast("超过录制时间上限哦！");
                        RecordManager.getInstance().stopRecord();
                        stopRecordTimer();
                        voiceRecorderLayout.setVisibility(View.GONE);
                        // Set before showPlayUI, which displays playDuration.
                        playDuration = maxDuration;
                        showPlayUI();
                    }
                }
            });
        }
    }

}
