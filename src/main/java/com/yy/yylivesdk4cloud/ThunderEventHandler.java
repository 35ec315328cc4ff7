package com.yy.yylivesdk4cloud;

/**
 * What the live engine reports to the app; the app overrides what it wants to hear.
 */
public abstract class ThunderEventHandler {

    /** One speaker's volume (0-100) at a play time stamp. */
    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;
    }

    /** Figures of the room when it is left. */
    public static class RoomStats {
        public int totalDuration;
    }

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
    }

    public void onLeaveRoom(RoomStats status) {
    }

    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
    }

    public void onAudioPlayData(byte[] data, int cpt, int pts, String uid, int duration) {
    }

    public void onAudioPlaySpectrumData(byte[] data) {
    }

    public void onAudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
    }

    public void onAudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {
    }

    public void onRecvUserAppMsgData(byte[] data, String uid) {
    }

    public void onSendAppMsgDataFailedStatus(int status) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onRemoteAudioStopped(String uid, boolean stop) {
    }

    public void onRemoteVideoStopped(String uid, boolean stop) {
    }

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onBizAuthResult(boolean bPublish, int result) {
    }

    public void onSdkAuthResult(int result) {
    }

    public void onUserBanned(boolean status) {
    }

    public void onTokenWillExpire(byte[] token) {
    }

    public void onTokenRequested() {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onRoomStats(ThunderNotification.RoomStats stats) {
    }

    public void onPublishStreamToCDNStatus(String url, int errorCode) {
    }

    public void onConnectionStatus(int status) {
    }

    public void onConnectionLost() {
    }
}
