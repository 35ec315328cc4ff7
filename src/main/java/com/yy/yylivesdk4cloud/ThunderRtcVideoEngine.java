/*
 * Process-wide singleton that stores a play type, a resolution mode and the local preview view. It
 * turns local-video calls into calls on ThunderAPI's publish room; the other methods only return
 * 0. setVideoEncoderConfiguration and setupLocalVideo should come before startVideoPreview or
 * unmuting, because those read the stored values, which default to 0, 0 and null.
 */
package com.yy.yylivesdk4cloud;

public class ThunderRtcVideoEngine {

    private Boolean bUse32bitUid = false;
    private static boolean mIsInited = false;
    private int playType;
    private int resolutionMode;
    private Boolean enableLocalVideo = false;
    private ThunderVideoEncoderConfiguration config;
    private ThunderPreviewView mThunderPreviewView = null;
    private ThunderPlayerView mThunderPlayerView = null;

    private ThunderRtcVideoEngine() {

    }

    /**
     * Holder class: INSTANCE is built when sharedInstance first touches SingleonHolder, and JVM
     * class initialisation makes that happen once.
     */
    private static class SingleonHolder {
        private static final ThunderRtcVideoEngine INSTANCE = new ThunderRtcVideoEngine();
    }

    public static ThunderRtcVideoEngine sharedInstance() {

        return SingleonHolder.INSTANCE;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(Boolean enabled) {
        // Unboxing a null Boolean here throws NullPointerException.
        if (enabled) {
            ThunderAPI.sharedInstance().getPublishRoom().startCapture();
        } else {
            ThunderAPI.sharedInstance().getPublishRoom().stopCapture();
        }
        return 0;
    }

    public int muteAllRemoteVideoStreams(Boolean mute) {
        return 0;
    }

    public int muteLocalVideoStream(Boolean mute) {
        if (mute) {
            ThunderAPI.sharedInstance().getPublishRoom().stopSinglePublish();

        } else {
            // Unmuting restarts a single publish with the playType and resolutionMode stored by
            // setVideoEncoderConfiguration.
            ThunderAPI.sharedInstance().getPublishRoom().startSinglePublish(playType, resolutionMode);
        }
        return 0;
    }

    public int muteRemoteVideoStream(String uid, Boolean mute) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(Boolean mute) {
        return 0;
    }

    int setLocalRenderMode(int RenderMode) {
        ThunderAPI.sharedInstance().setPreviewRenderMode(RenderMode);
        return 0;
    }

    int setRemoteRenderMode(String uid, int RenderMode) {
        return 0;
    }

    int setVideoEncoderConfiguration(int playType, int resolutionMode) {
        this.playType = playType;
        this.resolutionMode = resolutionMode;
        return 0;
    }

    int setupLocalVideo(ThunderVideoCanvas canvas) {
        // canvas.mView must be a ThunderPreviewView; any other type throws ClassCastException, and
        // a null canvas throws NullPointerException.
        mThunderPreviewView = (ThunderPreviewView) canvas.mView;
        return 0;
    }

    int setupRemoteVideo(ThunderVideoCanvas canvas) {
        return 0;
    }

    int startVideoPreview() {
        ThunderAPI.sharedInstance().getPublishRoom().startVideoPreview(mThunderPreviewView, playType, resolutionMode);
        return 0;
    }

    int stopVideoPreview() {
        ThunderAPI.sharedInstance().getPublishRoom().stopVideoPreview();
        return 0;
    }

}
