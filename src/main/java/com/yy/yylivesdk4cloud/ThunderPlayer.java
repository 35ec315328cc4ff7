package com.yy.yylivesdk4cloud;

import com.yy.yylivesdk4cloud.helper.ThunderLog;
import com.yy.yylivesdk4cloud.helper.ThunderNative;
import com.yy.yylivesdk4cloud.video.IVideoDecodeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the remote streams and groups the engine is told to; it keeps the subscribed streams by
 * speaker, with when their subscription started and their size.
 */
public class ThunderPlayer {

    private static final String TAG = "ycall-Java";

    private final Map<Long, ThunderStream> mSubscribed = new HashMap<>();

    private final Map<Long, ThunderStream> mSubscribedAudio = new HashMap<>();

    ThunderPlayer() {
    }

    public void startPlayStreams(ArrayList<ThunderStream> streams, ArrayList<ThunderGroup> groups) {
        if (streams != null) {
            synchronized (mSubscribed) {
                long now = System.currentTimeMillis();
                for (ThunderStream s : streams) {
                    s.startSubscribeTime = now;
                    if (s.bVideo) {
                        mSubscribed.put(s.speakerUid, s);
                    } else {
                        mSubscribedAudio.put(s.speakerUid, s);
                    }
                }
            }
        }
        ThunderLog.release(TAG, "startPlayStreams streams:%d groups:%d", streams == null ? 0 : streams.size(),
                groups == null ? 0 : groups.size());
        ThunderNative.startPlayStreams(streams, groups);
    }

    public void stopPlayStreams(ArrayList<ThunderStream> streams, ArrayList<ThunderGroup> groups) {
        if (streams != null) {
            synchronized (mSubscribed) {
                for (ThunderStream s : streams) {
                    ThunderStream cur = mSubscribed.get(s.speakerUid);
                    if (cur != null && cur.equals(s)) {
                        mSubscribed.remove(s.speakerUid);
                    }
                    ThunderStream audio = mSubscribedAudio.get(s.speakerUid);
                    if (audio != null && audio.equals(s)) {
                        mSubscribedAudio.remove(s.speakerUid);
                    }
                }
            }
        }
        ThunderNative.stopPlayStreams(streams, groups);
    }

    /** The video stream of the speaker being played, or null. */
    public ThunderStream getSubscribeStreamByUid(long uid) {
        synchronized (mSubscribed) {
            return mSubscribed.get(uid);
        }
    }

    public void setSubscribeStreamWHByUid(long uid, int width, int height) {
        synchronized (mSubscribed) {
            ThunderStream s = mSubscribed.get(uid);
            if (s != null) {
                s.width = width;
                s.height = height;
            }
        }
    }

    public void enableLoudSpeaker(boolean enable) {
        ThunderNative.enableLoudSpeaker(enable);
    }

    public boolean getLoudSpeakerEnabled() {
        return ThunderNative.getLoudSpeakerEnabled();
    }

    public void enableAllMute(boolean mute) {
        ThunderNative.enableAllMute(mute);
    }

    /** Mutes every stream of the speaker. */
    public void enableMute(boolean mute, String uid) {
        synchronized (mSubscribed) {
            for (ThunderStream s : mSubscribed.values()) {
                if (String.valueOf(s.speakerUid).equals(uid)) {
                    ThunderNative.enableMute(mute, s.streamName);
                }
            }
            for (ThunderStream s : mSubscribedAudio.values()) {
                if (String.valueOf(s.speakerUid).equals(uid)) {
                    ThunderNative.enableMute(mute, s.streamName);
                }
            }
        }
    }

    public void enableMute(boolean mute, ThunderStream stream) {
        ThunderNative.enableMute(mute, stream.streamName);
    }

    public boolean setSpeakerVolume(int volume) {
        return ThunderNative.setSpeakerVolume(volume);
    }

    public boolean setPlayVolume(int volume, ThunderStream stream) {
        return ThunderNative.setPlayVolume(volume, stream.streamName);
    }

    public void setVideoFrameObserver(String uid, IVideoDecodeObserver observer) {
        ThunderNative.setVideoFrameObserver(uid, observer);
    }
}
