package com.zalsaza.live;

import com.zalsaza.live.video.YCSpVideoView;

import java.util.Map;

/**
 * Requests handed to YCMedia.requestMethod. Each method request carries the number of the method
 * it asks for; YCMedia runs it on the media thread, except adding or removing a video view and
 * stopping the publishing, which run at once on the caller's thread.
 */
public class YCMediaRequest {

    public static class YCMethodRequest extends YCMediaRequest {
        private final int mMethodId;

        YCMethodRequest(int methodId) {
            mMethodId = methodId;
        }

        public int getMethodId() {
            return mMethodId;
        }

        public String getTag() {
            return getClass().getSimpleName();
        }
    }

    /** Logs in to the media servers of a channel. */
    public static class YCLogin extends YCMethodRequest {
        private final int mAppId;
        private final int mSid;
        private final int mUid;
        private final int mWanIp;
        private final int mWanIsp;
        private final int mAreaType;
        private final byte[] mSignalUrl;

        public YCLogin(int appId, int sid, int uid, int wanIp, int wanIsp, int areaType, byte[] signalUrl) {
            super(1);
            mAppId = appId;
            mSid = sid;
            mUid = uid;
            mWanIp = wanIp;
            mWanIsp = wanIsp;
            mAreaType = areaType;
            mSignalUrl = signalUrl;
        }

        public int getAppId() {
            return mAppId;
        }

        public int getSid() {
            return mSid;
        }

        public int getUid() {
            return mUid;
        }

        public int getWanIp() {
            return mWanIp;
        }

        public int getWanIsp() {
            return mWanIsp;
        }

        public int getAreaType() {
            return mAreaType;
        }

        public byte[] getSignalUrl() {
            return mSignalUrl;
        }
    }

    public static class YCLogout extends YCMethodRequest {
        public YCLogout() {
            super(2);
        }
    }

    /** Video settings of an app: key to value, e.g. 102/103 width/height, 104 fps, 105 kbps. */
    public static class YCSetConfigs extends YCMethodRequest {
        private final int mAppId;
        private final Map<Integer, Integer> mConfigs;

        public YCSetConfigs(int appId, Map<Integer, Integer> configs) {
            super(4);
            mAppId = appId;
            mConfigs = configs;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }
    }

    public static class YCUpdateToken extends YCMethodRequest {
        private final byte[] mToken;

        public YCUpdateToken(byte[] token) {
            super(5);
            mToken = token;
        }

        public byte[] getToken() {
            return mToken;
        }
    }

    /** Tells the SDK that the app went to the background (true) or came back (false). */
    public static class YCAppBackgroud extends YCMethodRequest {
        private final boolean mToBackground;

        public YCAppBackgroud(boolean toBackground) {
            super(6);
            mToBackground = toBackground;
        }

        public boolean getToBackground() {
            return mToBackground;
        }
    }

    public static class YCMuteAudio extends YCMethodRequest {
        private final boolean mEnable;

        public YCMuteAudio(boolean enable) {
            super(103);
            mEnable = enable;
        }

        public boolean getEnable() {
            return mEnable;
        }
    }

    /** Starts the camera of the given facing (Camera.CameraInfo.CAMERA_FACING_*). */
    public static class YCStartCamera extends YCMethodRequest {
        private final int mCameraType;

        public YCStartCamera(int cameraType) {
            super(201);
            mCameraType = cameraType;
        }

        public int getCameraType() {
            return mCameraType;
        }
    }

    public static class YCStopCamera extends YCMethodRequest {
        public YCStopCamera() {
            super(202);
        }
    }

    public static class YCSwitchCamera extends YCMethodRequest {
        private final int mCameraType;

        public YCSwitchCamera(int cameraType) {
            super(203);
            mCameraType = cameraType;
        }

        public int getCameraType() {
            return mCameraType;
        }
    }

    public static class YCStartPublishVideo extends YCMethodRequest {
        public YCStartPublishVideo() {
            super(204);
        }
    }

    public static class YCStopPublishVideo extends YCMethodRequest {
        public YCStopPublishVideo() {
            super(205);
        }
    }

    public static class YCStartSubscribeVideo extends YCMethodRequest {
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStartSubscribeVideo(long userGroupId, long streamId) {
            super(206);
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    public static class YCStopSubscribeVideo extends YCMethodRequest {
        private final long mUserGroupId;
        private final long mStreamId;

        public YCStopSubscribeVideo(long userGroupId, long streamId) {
            super(207);
            mUserGroupId = userGroupId;
            mStreamId = streamId;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /** Registers a video view with the media engine, so it can play the stream it links to. */
    public static class YCAddSpVideoView extends YCMethodRequest {
        private final YCSpVideoView mVideoView;

        public YCAddSpVideoView(YCSpVideoView videoView) {
            super(208);
            mVideoView = videoView;
        }

        public YCSpVideoView getVideoView() {
            return mVideoView;
        }
    }

    public static class YCRemoveSpVideoView extends YCMethodRequest {
        private final YCSpVideoView mVideoView;

        public YCRemoveSpVideoView(YCSpVideoView videoView) {
            super(209);
            mVideoView = videoView;
        }

        public YCSpVideoView getVideoView() {
            return mVideoView;
        }
    }

    public static class YCStartServerRecord extends YCMethodRequest {
        private final String mProgramId;

        public YCStartServerRecord(String programId) {
            super(210);
            mProgramId = programId;
        }

        public String getProgramId() {
            return mProgramId;
        }
    }

    /** Asks for the watched video in the given code rate (kbps); 0 asks for the default one. */
    public static class YCChangeVideoCodeRate extends YCMethodRequest {
        private final int mCodeRate;

        public YCChangeVideoCodeRate(int codeRate) {
            super(212);
            mCodeRate = codeRate;
        }

        public int getCodeRate() {
            return mCodeRate;
        }
    }

    public static class YCChangeTorchMode extends YCMethodRequest {
        private final boolean mTorchMode;

        public YCChangeTorchMode(boolean torchMode) {
            super(213);
            mTorchMode = torchMode;
        }

        public boolean getTorchMode() {
            return mTorchMode;
        }
    }

    /** Extra meta data sent along with the published video: key to value. */
    public static class YCSetExtraMetaData extends YCMethodRequest {
        private final Map<Byte, Integer> mMetaDatas;

        public YCSetExtraMetaData(Map<Byte, Integer> metaDatas) {
            super(220);
            mMetaDatas = metaDatas;
        }

        public Map<Byte, Integer> getMetaDatas() {
            return mMetaDatas;
        }
    }

    public static class YCSendChatText extends YCMethodRequest {
        private final String mText;
        private final int mColor;
        private final int mHeight;

        public YCSendChatText(String text, int color, int height) {
            super(301);
            mText = text;
            mColor = color;
            mHeight = height;
        }

        public String getText() {
            return mText;
        }

        public int getColor() {
            return mColor;
        }

        public int getHeight() {
            return mHeight;
        }
    }
}
