package com.zalsaza.live;

import com.zalsaza.live.utils.YCLog;
import com.zalsaza.live.yyproto.MediaByteBufferPool;
import com.zalsaza.live.yyproto.MshBuffer;

import java.util.Map;

/**
 * Runs one queued method request against the channel session, selected by method id. The result is
 * only logged, and only when isMatchPerformance is set.
 */
class YCMedia$9 implements Runnable {

    final YCMedia this$0;
    final YCMediaRequest.YCMethodRequest val$request;

    YCMedia$9(YCMedia media, YCMediaRequest.YCMethodRequest request) {
        this.this$0 = media;
        this.val$request = request;
    }

    @Override
    public void run() {
        // With no channel session, the request is only logged and dropped. No case runs, including
        // login and logout.
        if(this.this$0.mChannelSession == null) {
            YCLog.error(this, "requestMethod, channel session not prepare");
        } else {
            boolean isSuccess = true;
            long begin = 0;
            // begin stays 0 unless timing is on, so the spend-time log further down is only
            // meaningful under the same flag.
            if(this.this$0.isMatchPerformance) {
                begin = System.currentTimeMillis();
                YCLog.debug(this, "async method call begin, id:" + this.val$request.getMethodId() + ", tag: " + this.val$request.getTag());
            }

            switch(this.val$request.getMethodId()) {
                case 1: {
                    YCMediaRequest.YCLogin loginRequest = (YCMediaRequest.YCLogin)this.val$request;
                    // The uid is stored before login, so it is set even if login fails.
                    // joinUnicast runs whatever login returns.
                    this.this$0.mUid = loginRequest.getUid();
                    isSuccess = this.this$0.login(loginRequest);
                    this.this$0.joinUnicast();
                    break;
                }
                case 2:
                    isSuccess = this.this$0.logout();
                    // leaveUnicast runs even when logout reports failure.
                    this.this$0.leaveUnicast();
                    break;
                case 4: {
                    YCMediaRequest.YCSetConfigs configsRequest = (YCMediaRequest.YCSetConfigs)this.val$request;
                    isSuccess = this.this$0.mChannelSession.setConfigs(configsRequest.getAppId(), configsRequest.getConfigs());
                    break;
                }
                case 5: {
                    YCMediaRequest.YCUpdateToken tokenRequest = (YCMediaRequest.YCUpdateToken)this.val$request;
                    isSuccess = this.this$0.mChannelSession.updateToken(tokenRequest.getToken());
                    break;
                }
                case 6: {
                    YCMediaRequest.YCAppBackgroud backgroundRequest = (YCMediaRequest.YCAppBackgroud)this.val$request;
                    this.this$0.onAppBackground(backgroundRequest.getToBackground());
                    // The background switch has no result to report, so this case is always logged
                    // as a failure.
                    isSuccess = false;
                    break;
                }
                case 101:
                    isSuccess = this.this$0.openMic();
                    break;
                case 102:
                    isSuccess = this.this$0.closeMic();
                    break;
                case 103: {
                    YCMediaRequest.YCMuteAudio muteRequest = (YCMediaRequest.YCMuteAudio)this.val$request;
                    // The request carries an enable flag while switchChannelVoice takes the
                    // opposite, so enable=true passes false.
                    isSuccess = this.this$0.mChannelSession.switchChannelVoice(!muteRequest.getEnable());
                    break;
                }
                case 106:
                    isSuccess = this.this$0.mChannelSession.ConnectMic(0);
                    break;
                case 107:
                    isSuccess = this.this$0.mChannelSession.DisConnectMic();
                    break;
                case 201: {
                    YCMediaRequest.YCStartCamera startCameraRequest = (YCMediaRequest.YCStartCamera)this.val$request;
                    isSuccess = this.this$0.mChannelSession.startCamera(this.this$0.mAppContext, startCameraRequest.getCameraType());
                    break;
                }
                case 202:
                    isSuccess = this.this$0.mChannelSession.stopCamera();
                    break;
                case 203: {
                    YCMediaRequest.YCSwitchCamera switchCameraRequest = (YCMediaRequest.YCSwitchCamera)this.val$request;
                    isSuccess = this.this$0.mChannelSession.switchCamera(switchCameraRequest.getCameraType());
                    break;
                }
                case 204:
                    isSuccess = this.this$0.mChannelSession.startPublishVideo();
                    break;
                case 206: {
                    YCMediaRequest.YCStartSubscribeVideo startSubscribeRequest = (YCMediaRequest.YCStartSubscribeVideo)this.val$request;
                    isSuccess = this.this$0.mChannelSession.startSubcribeVideo(startSubscribeRequest.getUserGroupId(), startSubscribeRequest.getStreamId());
                    break;
                }
                case 207: {
                    YCMediaRequest.YCStopSubscribeVideo stopSubscribeRequest = (YCMediaRequest.YCStopSubscribeVideo)this.val$request;
                    isSuccess = this.this$0.mChannelSession.stopSubcribeVideo(stopSubscribeRequest.getUserGroupId(), stopSubscribeRequest.getStreamId());
                    break;
                }
                case 210: {
                    YCMediaRequest.YCStartServerRecord recordRequest = (YCMediaRequest.YCStartServerRecord)this.val$request;
                    isSuccess = this.this$0.mChannelSession.startServerRecord(recordRequest.getProgramId());
                    break;
                }
                case 211:
                    isSuccess = this.this$0.mChannelSession.stopServerRecord();
                    break;
                case 212: {
                    YCMediaRequest.YCChangeVideoCodeRate codeRateRequest = (YCMediaRequest.YCChangeVideoCodeRate)this.val$request;
                    // changeCodeRate, setCameraTorchMode and setExtraMetaData return nothing here,
                    // so these cases keep the initial true result.
                    this.this$0.mChannelSession.changeCodeRate(codeRateRequest.getCodeRate());
                    break;
                }
                case 213: {
                    YCMediaRequest.YCChangeTorchMode torchRequest = (YCMediaRequest.YCChangeTorchMode)this.val$request;
                    // The boolean torch mode is mapped to 1 for on and 0 for off.
                    if(torchRequest.getTorchMode()) {
                        this.this$0.mChannelSession.setCameraTorchMode(1);
                    } else {
                        this.this$0.mChannelSession.setCameraTorchMode(0);
                    }
                    break;
                }
                case 220: {
                    YCMediaRequest.YCSetExtraMetaData metaDataRequest = (YCMediaRequest.YCSetExtraMetaData)this.val$request;
                    Map<Byte, Integer> mp = metaDataRequest.getMetaDatas();
                    MediaEvent.MIESetExtraMetaData setMetaData = new MediaEvent.MIESetExtraMetaData(mp);
                    // Same pooled-buffer pattern as the ping reply: take the marshalled bytes,
                    // free the 4096-byte buffer, then pass only the array on.
                    MshBuffer buff = new MshBuffer(4096, MediaByteBufferPool.get());
                    byte[] payload = setMetaData.HPmarshall(buff);
                    buff.freeBuffer();
                    this.this$0.mChannelSession.setExtraMetaData(payload);
                    break;
                }
                case 301: {
                    YCMediaRequest.YCSendChatText chatRequest = (YCMediaRequest.YCSendChatText)this.val$request;
                    isSuccess = this.this$0.mChannelSession.sendChatText(chatRequest.getText(), chatRequest.getColor(), chatRequest.getHeight());
                    break;
                }
                // Ids with no case here, such as 3, 104, 105, 205, 208 and 209, are logged as
                // unknown and reported as failures.
                default:
                    YCLog.warn(this, "can\'t find method proccess %d", new Object[]{Integer.valueOf(this.val$request.getMethodId())});
                    isSuccess = false;
                    break;
            }

            if(this.this$0.isMatchPerformance) {
                long end = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + this.val$request.getMethodId() + ", tag: " + this.val$request.getTag() + ", result: " + isSuccess + ", spend time:" + (end - begin));
            }
        }
    }
}
