package com.zennorix.huijiao.hotline.videoroom.karaoke;

import android.support.annotation.NonNull;

/**
 * Accompaniment playback and voice mixing for karaoke; volumes and the semitone value are plain
 * ints passed through.
 */
public interface IMusicPlayer {

    /**
     * 设置伴奏音量
     *
     * @param volume 伴奏音量
     */
    void setMusicVolume(int volume);

    /**
     * 设置麦克风音量
     *
     * @param volume 麦克风音量
     */
    void setMicVolume(int volume);

    /**
     * 播放音乐
     *
     * @param path 音乐路径
     */
    void playMusic(@NonNull String path);

    /**
     * 暂停播放音乐
     */
    void pauseMusic();

    /**
     * 继续播放音乐
     */
    void resumeMusic();

    /**
     * 停止播放音乐
     */
    void stopMusic();

    /**
     * 设置伴奏升降调
     *
     * @param value 升降调值
     */
    void setSemitoneProgress(int value);

    /**
     * 删除伴奏
     */
    void removeMusic();

    /**
     * 是否正在播放伴奏
     */
    boolean isMusicPlaying();

    /**
     * 获取当前音乐状态
     */
    int getCurrentMusicState();

    /**
     * 设置音效模型
     * @param effectModel 音效模型
     */
    void setEffectModel(EffectModel effectModel);
}
