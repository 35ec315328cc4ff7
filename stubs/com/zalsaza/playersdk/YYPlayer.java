package com.zalsaza.playersdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the replay player SDK. It plays HLS replays (.m3u8 playlists) without decoding:
 * playUrl reads the playlist, adds up its segment durations and then runs a play clock, so
 * playing, pausing and the end of the replay are reported as a real player would. Nothing is
 * drawn on its view. Messages reach the listener on the main thread: Message.what is one of the
 * MSG_ numbers, arg1 the play position in milliseconds.
 */
public class YYPlayer {

    public static final int MSG_PLAY_BUFFERING = 1;
    public static final int MSG_PLAY_PLAYING = 2;
    public static final int MSG_PLAY_PAUSED = 3;
    public static final int MSG_PLAY_END = 4;
    public static final int MSG_PLAY_ERROR = 5;

    public interface OnMessageListener {
        void handleMsg(Message msg);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_ENDED = 4;
    private static final int STATE_RELEASED = 5;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mView;
    private OnMessageListener mListener;
    private boolean mFullViewMode;
    private boolean mUseHttpDns;
    private File mLogFile;

    private int mState = STATE_IDLE;
    private long mDurationMs;
    private long mPositionMs;
    private long mClockStart;
    private final Runnable mEndTask = this::onEnd;

    public YYPlayer(Context context, Bundle savedState) {
        mView = new SurfaceView(context);
    }

    public View getView() {
        return mView;
    }

    /** Whether the video fills the whole view (cropped) rather than fitting in it. */
    public void setFullViewMode(boolean fullViewMode) {
        mFullViewMode = fullViewMode;
    }

    /** The player writes one line per event to this file. */
    public void initPlayerLog(String dir, String fileName, boolean enable, int level) {
        mLogFile = enable && dir != null ? new File(dir, fileName) : null;
    }

    public void initPlayerStatistics(int platform, int terminal, String appId, int uid, String extra) {
        log("statistics app " + appId + " uid " + uid);
    }

    public void useHttpDns(boolean use) {
        mUseHttpDns = use;
    }

    public void setOnMessageListener(OnMessageListener listener) {
        mListener = listener;
    }

    /**
     * Opens the replay: the playlist is read on a thread of its own, then playing starts from the
     * beginning.
     */
    public void playUrl(final String url) {
        mMainHandler.removeCallbacks(mEndTask);
        mState = STATE_LOADING;
        mPositionMs = 0;
        send(MSG_PLAY_BUFFERING);
        log("open " + url);
        Thread loader = new Thread(() -> {
            long duration;
            try {
                duration = playlistDuration(url);
            } catch (IOException | RuntimeException e) {
                duration = -1;
                log("open failed: " + e);
            }
            final long result = duration;
            mMainHandler.post(() -> onLoaded(result));
        }, "YYPlayer-loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void pausePlay() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mMainHandler.removeCallbacks(mEndTask);
        mPositionMs = Math.min(mDurationMs, mPositionMs + SystemClock.uptimeMillis() - mClockStart);
        mState = STATE_PAUSED;
        send(MSG_PLAY_PAUSED);
    }

    public void play() {
        if (mState != STATE_PAUSED) {
            return;
        }
        startClock();
    }

    public void releasePlayer() {
        mMainHandler.removeCallbacks(mEndTask);
        mState = STATE_RELEASED;
        mListener = null;
        log("release");
    }

    private void onLoaded(long durationMs) {
        if (mState != STATE_LOADING) {
            return;
        }
        if (durationMs < 0) {
            mState = STATE_IDLE;
            send(MSG_PLAY_ERROR);
            return;
        }
        mDurationMs = durationMs;
        startClock();
    }

    private void startClock() {
        mState = STATE_PLAYING;
        mClockStart = SystemClock.uptimeMillis();
        mMainHandler.postDelayed(mEndTask, mDurationMs - mPositionMs);
        send(MSG_PLAY_PLAYING);
    }

    private void onEnd() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mPositionMs = mDurationMs;
        mState = STATE_ENDED;
        send(MSG_PLAY_END);
    }

    private void send(int what) {
        log("message " + what + " at " + mPositionMs);
        OnMessageListener l = mListener;
        if (l != null) {
            Message msg = Message.obtain(null, what, (int) mPositionMs, 0);
            l.handleMsg(msg);
        }
    }

    /** Sum of the #EXTINF segment durations of an HLS playlist, in milliseconds. */
    private static long playlistDuration(String url) throws IOException {
        double seconds = 0;
        boolean playlist = false;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTM3U")) {
                    playlist = true;
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    seconds += Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value);
                }
            }
        }
        if (!playlist) {
            throw new IOException("not an HLS playlist: " + url);
        }
        return Math.round(seconds * 1000);
    }

    private synchronized void log(String line) {
        if (mLogFile == null) {
            return;
        }
        try (Writer w = new FileWriter(mLogFile, true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            mLogFile = null;
        }
    }
}
