package com.zennorix.huijiao.player;

/**
 * Events of the AudioPlayer.
 */
public interface YMediaPlayerListener {
    void onProgress(String path, boolean isPlaying, int positionMillis, int durationMillis, int percentLoaded);

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onPlayStart();

    void onPlayStop();

    void onPause();

    void onResume();
}
