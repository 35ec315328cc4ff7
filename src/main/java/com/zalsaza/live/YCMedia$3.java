package com.zalsaza.live;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalsaza.live.utils.YCLog;

/*package*/ 
class YCMedia$3 extends PhoneStateListener {
	/**
	 * Tracks an incoming or ongoing phone call so the channel voice, microphone and loudspeaker
	 * state can be put back once the call ends.
	 */
	final YCMedia this$0;
	private boolean mInCall = false;
	private boolean mIsOpenmic = false;
	private boolean mIsLoudSpkStauts = false;
	private boolean mIsloudSpkStatusReset = false;
	/**
	 * Despite the name, this holds whether channel voice was enabled before the call, and that
	 * value is restored on idle.
	 */
	private boolean mChannelMutedBeforeRinging = false;
	
	YCMedia$3(YCMedia media) {
		this.this$0 = media;
	}

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    	
    	YCLog.info(this, "phonestate: %d, incomingNumber=%s", state, incomingNumber);
    	// Call-state changes are ignored until the media object is initialised, so nothing is
    	// saved or muted before then.
    	if (this$0.mIsInited == false) {
    		return;
    	}
    	
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
            {
            	// Restores only if this listener did the muting; an idle state with no earlier
            	// call changes nothing.
            	if (mInCall){
            		this$0.mChannelSession.switchChannelVoice(mChannelMutedBeforeRinging);
            		YCLog.info(this, "phoneCallIdle, recover channelAudioOn:%B", mChannelMutedBeforeRinging);
            		mInCall = false;
            	}

            	if(mIsOpenmic) {
            		this$0.mChannelSession.openMicphone();
            		YCLog.info(this, "phoneCallIdle, mChannelSession openMicphone");
                    mIsOpenmic = false;
            	}
            	
            	// The loudspeaker is flipped to the opposite state and back after 500 ms, ending
            	// on the value read just before. This sleep blocks the thread delivering the
            	// callback.
            	if (mIsloudSpkStatusReset) {
            		mIsLoudSpkStauts = this$0.mChannelSession.getLoudspeakerStatus();
            		this$0.mChannelSession.setLoudspeakerStatus(!mIsLoudSpkStauts);
            		try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
            		this$0.mChannelSession.setLoudspeakerStatus(mIsLoudSpkStauts);
            		mIsloudSpkStatusReset = false;
                    YCLog.info(this, "phoneCallRinging mIsLoudSpkStauts:%B ", mIsLoudSpkStauts);
            	}
            	break;
            }
            case TelephonyManager.CALL_STATE_RINGING:
            	// fall
            case TelephonyManager.CALL_STATE_OFFHOOK:
            {
            	// Ringing and then off-hook both arrive during one call. This guard saves the
            	// pre-call state only once, so the second event cannot overwrite it with the
            	// already-muted state.
            	if (mInCall == false) {
            		mChannelMutedBeforeRinging = this$0.mChannelSession.isChannelVoiceEnabled();
            		this$0.mChannelSession.switchChannelVoice(false);
            		mInCall = true;
                    YCLog.info(this, "phoneCallRinging, channelAudioOn:%B,mute the voice", mChannelMutedBeforeRinging);
           
                    mIsOpenmic = this$0.mChannelSession.isMicphoneOpened();
                    if(mIsOpenmic) {
                    	this$0.mChannelSession.closeMicphone();
                        YCLog.info(this, "phoneCallIdle, mChannelSession closeMicphone");
                    }
                     YCLog.info(this, "phoneCallRinging isOpenmic:%B ", mIsOpenmic);
                    
                    // Set on every call, so the loudspeaker toggle always runs on the next idle.
                    mIsloudSpkStatusReset = true;
            	}

                break;
            }
        }
    }
}
