package com.yy.yylivesdk4cloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the live engine tells the app: each notification is posted to the registered handlers as
 * Message.obj, with its number as Message.what (see ThunderEngine's handler).
 */
public class ThunderNotification {

    /** 0: a local stream started (status 0) or failed to publish. */
    public static class PublishStatusInfo {
        private final String streamName;
        private final boolean video;
        private final int status;

        public PublishStatusInfo(String streamName, boolean video, int status) {
            this.streamName = streamName;
            this.video = video;
            this.status = status;
        }

        public String getStreamName() {
            return streamName;
        }

        public boolean isVideo() {
            return video;
        }

        public int getStatus() {
            return status;
        }
    }

    /** 1: figures of a local stream being published. */
    public static class PublishRunTimeInfo {
        /** Frame rate, bitrates (kbps) and size of the stream. */
        public static class RunTimeInfo {
            private final int fps;
            private final int bitrate;
            private final int audioBitrate;
            private final int width;
            private final int height;

            public RunTimeInfo(int fps, int bitrate, int audioBitrate, int width, int height) {
                this.fps = fps;
                this.bitrate = bitrate;
                this.audioBitrate = audioBitrate;
                this.width = width;
                this.height = height;
            }

            public int getFps() {
                return fps;
            }

            public int getBitrate() {
                return bitrate;
            }

            public int getAudioBitrate() {
                return audioBitrate;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        private final String streamName;
        private final RunTimeInfo info;

        public PublishRunTimeInfo(String streamName, RunTimeInfo info) {
            this.streamName = streamName;
            this.info = info;
        }

        public String getStreamName() {
            return streamName;
        }

        public RunTimeInfo getInfo() {
            return info;
        }
    }

    /** 2: state of a remote stream being played (0 joined, 2 left, 4 first frame played). */
    public static class PlayStatusInfo {
        private final ThunderStream stream;
        private final int status;

        public PlayStatusInfo(ThunderStream stream, int status) {
            this.stream = stream;
            this.status = status;
        }

        public ThunderStream getStream() {
            return stream;
        }

        public int getStatus() {
            return status;
        }
    }

    /** One speaker's volume in an AudioVolumeInfo. */
    public static class ThunderVolumeInfo {
        public List<Long> mActualSpeakerUidList;
        public int mVolume;
        public long mPts;
    }

    /** 5: volumes of the streams being played, by uid. */
    public static class AudioVolumeInfo {
        private final Map<Long, ThunderVolumeInfo> volumeInfos;

        public AudioVolumeInfo(Map<Long, ThunderVolumeInfo> volumeInfos) {
            this.volumeInfos = volumeInfos;
        }

        public Map<Long, ThunderVolumeInfo> getVolumeInfos() {
            return volumeInfos;
        }
    }

    /** 4: the volume captured by the microphone. */
    public static class ThunderAudioCaptureVolume {
        public int mVolume;
        public long mCpt;
        public int mMicVolume;
    }

    /** 6: whether the business server let a stream or group be published or played. */
    public static class BizAuthResult {
        private final boolean publishAuth;
        private final ThunderStream authStream;
        private final ThunderGroup authGroup;
        private final int bizAuthResult;

        public BizAuthResult(boolean publishAuth, ThunderStream authStream, ThunderGroup authGroup, int bizAuthResult) {
            this.publishAuth = publishAuth;
            this.authStream = authStream;
            this.authGroup = authGroup;
            this.bizAuthResult = bizAuthResult;
        }

        public boolean isPublishAuth() {
            return publishAuth;
        }

        public ThunderStream getAuthStream() {
            return authStream;
        }

        public ThunderGroup getAuthGroup() {
            return authGroup;
        }

        public int getBizAuthResult() {
            return bizAuthResult;
        }
    }

    /** 7: the result of checking the token (0 good, 10005 needed, 10007 about to expire, 10008 banned). */
    public static class SdkAuthResult {
        private final long appId;
        private final long uid;
        private final int sdkAuthResult;

        public SdkAuthResult(long appId, long uid, int sdkAuthResult) {
            this.appId = appId;
            this.uid = uid;
            this.sdkAuthResult = sdkAuthResult;
        }

        public long getAppId() {
            return appId;
        }

        public long getUid() {
            return uid;
        }

        public int getSdkAuthResult() {
            return sdkAuthResult;
        }
    }

    /** 9: the string form of a numeric uid (64-bit uid mode). */
    public static class UidInt2String {
        private final long uidInt;
        private final String uidString;

        public UidInt2String(long uidInt, String uidString) {
            this.uidInt = uidInt;
            this.uidString = uidString;
        }

        public long getUidInt() {
            return uidInt;
        }

        public String getUidString() {
            return uidString;
        }
    }

    /** 13: a played video changed size. */
    public static class ResolutionChangeInfo {
        private final ThunderStream stream;
        private final int width;
        private final int height;

        public ResolutionChangeInfo(ThunderStream stream, int width, int height) {
            this.stream = stream;
            this.width = width;
            this.height = height;
        }

        public ThunderStream getStream() {
            return stream;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** 14: decoded audio of a speaker. */
    public static class AudioDataInfo {
        private final long uid;
        private final int duration;
        private final int cpt;
        private final int pts;
        private final byte[] data;

        public AudioDataInfo(long uid, int duration, int cpt, int pts, byte[] data) {
            this.uid = uid;
            this.duration = duration;
            this.cpt = cpt;
            this.pts = pts;
            this.data = data;
        }

        public long getUid() {
            return uid;
        }

        public int getDuration() {
            return duration;
        }

        public int getCpt() {
            return cpt;
        }

        public int getPts() {
            return pts;
        }

        public byte[] getData() {
            return data;
        }
    }

    /** 15: the spectrum of the played audio. */
    public static class AudioPlaySpectrumData {
        private final byte[] data;

        public AudioPlaySpectrumData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }

    /** 16: captured PCM audio. */
    public static class AudioCapturePcmData {
        private final byte[] data;
        private final int dataSize;
        private final int sampleRate;
        private final int channel;

        public AudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
            this.data = data;
            this.dataSize = dataSize;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }

        public byte[] getData() {
            return data;
        }

        public int getDataSize() {
            return dataSize;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannel() {
            return channel;
        }
    }

    /** 17: a message another user sent to the room. */
    public static class UserAppMsgData {
        private final long uid;
        private final byte[] data;

        public UserAppMsgData(long uid, byte[] data) {
            this.uid = uid;
            this.data = data;
        }

        public long getUid() {
            return uid;
        }

        public byte[] getData() {
            return data;
        }
    }

    /** 18: why a message to the room could not be sent. */
    public static class AppMsgDataFailedStatus {
        private final int failedStatus;

        public AppMsgDataFailedStatus(int failedStatus) {
            this.failedStatus = failedStatus;
        }

        public int getFailedStatus() {
            return failedStatus;
        }
    }

    /** 19: PCM audio about to be played. */
    public static class AudioRenderPcmData {
        private final byte[] data;
        private final int dataSize;
        private final long duration;
        private final int sampleRate;
        private final int channel;

        public AudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
            this.data = data;
            this.dataSize = dataSize;
            this.duration = duration;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }

        public byte[] getData() {
            return data;
        }

        public int getDataSize() {
            return dataSize;
        }

        public long getDuration() {
            return duration;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannel() {
            return channel;
        }
    }

    /** 22: the streams published in a room. */
    public static class PublishRoomStreamInfo {
        private final String roomId;
        private final ArrayList<ThunderStream> streams;

        public PublishRoomStreamInfo(String roomId, ArrayList<ThunderStream> streams) {
            this.roomId = roomId;
            this.streams = streams;
        }

        public String getRoomId() {
            return roomId;
        }

        public ArrayList<ThunderStream> getStreams() {
            return streams;
        }
    }

    /** 23: the engine wants an HTTPS request made for it. */
    public static class InitiateHttpsRequest {
        private final String reqUrl;
        private final int target;

        public InitiateHttpsRequest(String reqUrl, int target) {
            this.reqUrl = reqUrl;
            this.target = target;
        }

        public String getReqUrl() {
            return reqUrl;
        }

        public int getTarget() {
            return target;
        }
    }

    /** 24: all streams of a room as they are now. */
    public static class StreamsNotify {
        private final String roomId;
        private final ArrayList<ThunderStream> streams;

        public StreamsNotify(String roomId, ArrayList<ThunderStream> streams) {
            this.roomId = roomId;
            this.streams = streams;
        }

        public String getRoomId() {
            return roomId;
        }

        public ArrayList<ThunderStream> getStreams() {
            return streams;
        }
    }

    /** 27: a user muted or unmuted their audio. */
    public static class UserMuteAudio {
        private final long uid;
        private final boolean muted;

        public UserMuteAudio(long uid, boolean muted) {
            this.uid = uid;
            this.muted = muted;
        }

        public long getUid() {
            return uid;
        }

        public boolean isMuted() {
            return muted;
        }
    }

    /** 28: a user joined the room. */
    public static class UserJoined {
        private final long uid;

        public UserJoined(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }
    }

    /** 29: a user left the room. */
    public static class UserOffline {
        private final long uid;
        private final int reason;

        public UserOffline(long uid, int reason) {
            this.uid = uid;
            this.reason = reason;
        }

        public long getUid() {
            return uid;
        }

        public int getReason() {
            return reason;
        }
    }

    /** 30: quality of a user's network up and down (0 unknown .. 6 down). */
    public static class NetworkQuality {
        private final long uid;
        private final int txQuality;
        private final int rxQuality;

        public NetworkQuality(long uid, int txQuality, int rxQuality) {
            this.uid = uid;
            this.txQuality = txQuality;
            this.rxQuality = rxQuality;
        }

        public long getUid() {
            return uid;
        }

        public int getTxQuality() {
            return txQuality;
        }

        public int getRxQuality() {
            return rxQuality;
        }
    }

    /** 31: figures of the room. */
    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;
    }

    /** 32: state of pushing a stream to a CDN address. */
    public static class RtmpStreamNotify2Service {
        private final String url;
        private final int action;

        public RtmpStreamNotify2Service(String url, int action) {
            this.url = url;
            this.action = action;
        }

        public String getUrl() {
            return url;
        }

        public int getAction() {
            return action;
        }
    }

    /** 33: the media link (0 connecting, 1 connected, 2 broken). */
    public static class TransLinkStatus {
        private final int status;

        public TransLinkStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /** 34: the service link (0 connecting, 1 connected, 2 broken). */
    public static class ServiceLinkStatus {
        private final int status;

        public ServiceLinkStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
