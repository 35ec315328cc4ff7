package com.yy.ourtimes.activity.live;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.util.StreamUtils;
import com.zalsaza.live.YCMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The viewer's videos: of the room's streams it keeps the latest of each user, plays the host's
 * stream in the host view and the linked viewer's stream in the guest view (once there is one),
 * and tells its listener how each video goes.
 */
public class VideoStreamManager {

    private static final String TAG = "VideoStreamManager";

    public interface VideoStreamListener extends LinkVideoPlayer.PlayListener {
        void onHostVideoArrive();

        void onHostVideoStart();

        void onHostVideoResume();

        void onHostVideoStop();

        void onHostVideoPause();
    }

    private final VideoViewLayout hostView;
    private final Map<Long, YCMessage.VideoStreamInfo> hostStreams = new HashMap<Long, YCMessage.VideoStreamInfo>();
    private LinkVideoPlayer guestPlayer;
    private VideoStreamListener listener;
    private long hostUid;
    private long guestUid;

    public VideoStreamManager(VideoViewLayout hostView) {
        this.hostView = hostView;
        hostView.setPlayListener(new HostPlayListener());
    }

    public void setListener(VideoStreamListener listener) {
        this.listener = listener;
        if (guestPlayer != null) {
            guestPlayer.setListener(listener);
        }
    }

    public void setGuestView(VideoViewLayout guestView) {
        guestPlayer = new LinkVideoPlayer(guestView);
        guestPlayer.setListener(listener);
        guestPlayer.setLinkUid(guestUid);
    }

    public void setHostUid(long uid) {
        if (hostUid != uid) {
            hostUid = uid;
            hostView.unlinkCurrentVideoStream();
            linkHostIfArrived();
        }
    }

    public void setGuestUid(long uid) {
        guestUid = uid;
        if (guestPlayer != null) {
            guestPlayer.setLinkUid(uid);
        }
    }

    public void handleStreamInfo(YCMessage.VideoStreamInfo info) {
        long uid = StreamUtils.toUid(info.streamId);
        if (guestPlayer != null) {
            guestPlayer.updateVideoStream(info);
        }
        if (info.state == YCMessage.VideoStreamInfo.STATE_ARRIVED) {
            hostStreams.put(uid, info);
            if (uid == hostUid) {
                linkHostIfArrived();
            }
        } else {
            hostStreams.remove(uid);
            if (hostView.isCurrentVideoStream(info)) {
                Logger.info(TAG, "host video stream stopped");
                hostView.unlinkCurrentVideoStream();
                if (listener != null) {
                    listener.onHostVideoStop();
                }
            }
        }
    }

    private void linkHostIfArrived() {
        YCMessage.VideoStreamInfo info = hostStreams.get(hostUid);
        if (hostUid != 0 && info != null && !hostView.isCurrentVideoStream(info)) {
            hostView.linkToVideoStream(info);
            if (listener != null) {
                listener.onHostVideoArrive();
            }
        }
    }

    /**
     * Whether the host's video is linked.
     */
    public boolean hasVideo() {
        return hostView.hasVideoStream();
    }

    /**
     * Leaving a room: the streams are forgotten and the views let go of theirs.
     */
    public void reset() {
        hostStreams.clear();
        hostUid = 0;
        guestUid = 0;
        hostView.unlinkCurrentVideoStream();
        if (guestPlayer != null) {
            guestPlayer.reset();
        }
    }

    public void release() {
        reset();
        hostView.release();
        if (guestPlayer != null) {
            guestPlayer.release();
        }
    }

    private class HostPlayListener extends LinkVideoPlayer.VideoPlayAdapter {
        @Override
        public void OnPlayStart() {
            if (listener != null) {
                listener.onHostVideoStart();
            }
        }

        @Override
        public void OnPlayEnd() {
            if (listener != null) {
                listener.onHostVideoStop();
            }
        }

        @Override
        public void OnPlayPause(long ms) {
            if (listener != null) {
                listener.onHostVideoPause();
            }
        }

        @Override
        public void OnPlayResume(long ms) {
            if (listener != null) {
                listener.onHostVideoResume();
            }
        }
    }
}
