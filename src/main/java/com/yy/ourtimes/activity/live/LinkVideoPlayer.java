package com.yy.ourtimes.activity.live;

import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.util.StreamUtils;
import com.zalsaza.live.YCMessage;
import com.zalsaza.live.video.PlayNotify;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the linked viewer's video in a view: of the room's streams it keeps the latest of each
 * user, links the view to the stream of the user now linked (once that stream has arrived) and
 * tells its listener how that video goes.
 */
public class LinkVideoPlayer {

    private static final String TAG = "LinkVideoPlayer";

    public interface PlayListener {
        void onGuestVideoArrive();

        void onGuestVideoStart();

        void onGuestVideoResume();

        void onGuestVideoStop();

        void onGuestVideoPause();
    }

    private final VideoViewLayout videoView;
    private final Map<Long, YCMessage.VideoStreamInfo> streams = new HashMap<Long, YCMessage.VideoStreamInfo>();
    private PlayListener listener;
    private long linkUid;

    public LinkVideoPlayer(VideoViewLayout videoView) {
        this.videoView = videoView;
        videoView.setPlayListener(new ViewPlayListener());
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * The user now linked (0: nobody); the view follows that user's stream.
     */
    public void setLinkUid(long uid) {
        if (linkUid != uid) {
            linkUid = uid;
            videoView.unlinkCurrentVideoStream();
            linkIfArrived();
        }
    }

    public long getLinkUid() {
        return linkUid;
    }

    public void updateVideoStream(YCMessage.VideoStreamInfo info) {
        long uid = StreamUtils.toUid(info.streamId);
        Logger.info(TAG, "video stream of %d, state: %d", uid, info.state);
        if (info.state == YCMessage.VideoStreamInfo.STATE_ARRIVED) {
            streams.put(uid, info);
            if (uid == linkUid && uid != 0) {
                linkIfArrived();
            }
        } else {
            streams.remove(uid);
            if (videoView.isCurrentVideoStream(info)) {
                videoView.unlinkCurrentVideoStream();
                if (listener != null) {
                    listener.onGuestVideoStop();
                }
            }
        }
    }

    public boolean hasVideo() {
        return videoView.hasVideoStream();
    }

    private void linkIfArrived() {
        YCMessage.VideoStreamInfo info = streams.get(linkUid);
        if (linkUid != 0 && info != null && !videoView.isCurrentVideoStream(info)) {
            videoView.linkToVideoStream(info);
            if (listener != null) {
                listener.onGuestVideoArrive();
            }
        }
    }

    /**
     * Forgets the streams and lets go of the linked one.
     */
    public void reset() {
        streams.clear();
        linkUid = 0;
        videoView.unlinkCurrentVideoStream();
    }

    public void release() {
        reset();
        videoView.release();
    }

    private class ViewPlayListener extends VideoPlayAdapter {
        @Override
        public void OnPlayStart() {
            if (listener != null) {
                listener.onGuestVideoStart();
            }
        }

        @Override
        public void OnPlayEnd() {
            if (listener != null) {
                listener.onGuestVideoStop();
            }
        }

        @Override
        public void OnPlayPause(long ms) {
            if (listener != null) {
                listener.onGuestVideoPause();
            }
        }

        @Override
        public void OnPlayResume(long ms) {
            if (listener != null) {
                listener.onGuestVideoResume();
            }
        }
    }

    /**
     * A play listener that ignores everything; the players take the events they need.
     */
    static class VideoPlayAdapter implements PlayNotify.PlayListner {
        @Override
        public void OnPlayStart() {
        }

        @Override
        public void OnPlayEnd() {
        }

        @Override
        public void OnVideoSurfaceReady(long ms) {
        }

        @Override
        public void OnStreamArrive(long ms) {
        }

        @Override
        public void OnPlayPause(long ms) {
        }

        @Override
        public void OnPlayResume(long ms) {
        }

        @Override
        public void FromSurfaceReadyToStreamArrive(long ms) {
        }

        @Override
        public void FromStreamArriveToFirstOutFrame(long ms) {
        }

        @Override
        public void FromFirstFrameToFirstOutFrameCounts(long ms) {
        }
    }
}
