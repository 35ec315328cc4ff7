package com.zalsaza.live;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages the media SDK sends to the handlers added with YCMedia.addMsgHandler: Message.what is
 * the number in {@link MsgType}, Message.obj one of the classes below.
 */
public class YCMessage {

    public static class MsgType {
        public static final int onVideoLinkInfo = 101;
        public static final int onVideoStreamInfo = 102;
    }

    /** State of the video link to the media server: 1 connected, 2 broken, 3 refused by the server. */
    public static class VideoLinkInfo {
        public int state;
    }

    /**
     * A video stream of the channel; state 1 when it arrives, 0 when it stops. The stream id
     * carries the publishing uid in its high 32 bits.
     */
    public static class VideoStreamInfo {
        public static final int STATE_STOPPED = 0;
        public static final int STATE_ARRIVED = 1;

        public long userGroupId;
        public long streamId;
        public int state;
        public int width;
        public int height;
        public int bitRate;
        public int frameRate;
    }

    /** Downlink packet loss rate of the watched video, 0 to 1. */
    public static class VideoDownlinkPlrInfo {
        public float plr;
    }

    /** Whether the channel's live broadcast carries video. */
    public static class VideoliveBroadcastInfo {
        public boolean hasVideo;
    }

    /** The code rates (kbps) the watched video is offered in. */
    public static class VideoCodeRateInfo {
        public List<Integer> codeRateList = new ArrayList<Integer>();
    }

    /** Result of a code rate change: result 0 on success. */
    public static class VideoCodeRateChange {
        public int result;
        public int codeRate;
    }

    /** Why a stream has no video. */
    public static class NoVideoInfo {
        public long streamId;
        public int reason;
    }

    /** State of the audio link to the media server. */
    public static class AudioLinkInfo {
        public int state;
    }

    /** Whether the loudspeaker is on. */
    public static class AudioSpeakerInfo {
        public int state;
    }

    /** Whether the microphone is open. */
    public static class MicStateInfo {
        public int state;
    }

    /** A command of the media SDK to the app. */
    public static class MediaInnerCommandInfo {
        public int command;
    }

    /** Uplink flow of a publisher: bytes sent and the publish rate in kbps. */
    public static class AppUplinkFlowInfo {
        public int appid;
        public int uid;
        public long flow;
        public int nPublishRate;
    }

    /** A chat text of the channel. */
    public static class ChatText {
        public int uid;
        public String text;
    }
}
