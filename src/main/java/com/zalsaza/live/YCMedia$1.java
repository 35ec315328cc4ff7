package com.zalsaza.live;

import android.os.Looper;

import com.zalsaza.live.utils.YCLog;
import com.zalsaza.live.yyproto.MediaByteBufferPool;
import com.zalsaza.live.yyproto.MshBuffer;
import com.zalsaza.live.yyproto.ProtoEvent;
import com.ycsignal.base.YYHandler;
import com.ycsignal.outlet.SigBinFmtEvent;

/*package*/class YCMedia$1 extends YYHandler {

    final YCMedia this$0;

    YCMedia$1(YCMedia media, Looper looper) {
        super(looper);
        this.this$0 = media;
    }

    /**
     * Only the event header is unmarshalled here to read eventType; the handler for type 1 gets
     * the whole raw payload and parses it again itself. Other event types are dropped without a
     * log.
     */
    @MessageHandler(message = 1)
    public void onEvent(byte[] payload) {
        ProtoEvent.ProtoEventBase event = new ProtoEvent.ProtoEventBase();
        event.unmarshal(payload);
    	switch (event.eventType) {
        case 1:
        	this.this$0.onLoginRes(payload);
        	break;
        }
    }

    @MessageHandler(message = 2)
    public void onSrvNameData(SigBinFmtEvent.SigBinSrvNameData proto) {
    	// Service-name data is forwarded only for the two allocation services; any other srvName
    	// is ignored before logging.
    	if ((!proto.srvName.equals("ycVideoAlloc"))&&(!proto.srvName.equals("ycAudioAlloc"))){
    		return;
    	}
    	YCLog.info(this, "[call] signal2Media, uri:"+proto.innerUri
    			+ " binPayload.size="+ proto.binPayload.length
    			+"now = "+System.currentTimeMillis());
    	// Signal data that arrives before the channel session exists, or after it is gone, is
    	// dropped rather than queued.
    	if (this.this$0.mChannelSession != null) {
            this.this$0.mChannelSession.signal2Media(proto.innerUri, proto.binPayload);
        }
    }

	@MessageHandler(message = 3)
    public void onBroadCastData(SigBinFmtEvent.SigBinBroadcastMsg proto) {
        YCLog.info(this, "[signal] broadcast evtType:3"
        		+ ",svcType:" + proto.svcType);
    }

	@MessageHandler(message = 4)
    public void onUnicastData(SigBinFmtEvent.SigBinUnicastMsg proto) {
        YCLog.info(this, "[signal] unicast evtType:4"
        		+ ",svcType:" + proto.svcType
        		+ ",innerUri:" + proto.innerUri);
        if (this.this$0.mChannelSession != null) {
            this.this$0.mChannelSession.signal2Media(proto.innerUri, proto.binPayload);
        }
    }
    
    @MessageHandler(message = 5)
    public void onUserBroadCast(SigBinFmtEvent.UserBroadcastMsg msg) {
        YCLog.info(this, "[signal] userbroadcast evtType:5"
        		+ ",svcType:" + msg.svcType
        		+ ",from:" + msg.from
        		+ ",sid:" + msg.topSid
        		+ ",subsid:" + msg.subSid
        		+ ",payloadlength:" + msg.binPayload.length);
        // An empty broadcast payload is logged but not forwarded to the session.
        if (this.this$0.mChannelSession != null && msg.binPayload.length > 0) {
     		this.this$0.mChannelSession.signalBroadcast(msg.binPayload);
        }
    }
    
    // for ping-pong with uplink / downlink delay of media-to-signal channel.
    @MessageHandler(message = 6)
    public void onPingSdkRes(Object object) {
        // Taken first, before any unmarshalling, so the media-side receive stamp leaves out this
        // handler's own parsing time.
        long javaRecvResTime = System.currentTimeMillis();
        SigBinFmtEvent.ProtoPingSdkWithDataBinRes res = (SigBinFmtEvent.ProtoPingSdkWithDataBinRes) object;

        MediaEvent.PMedia2SignalPing ping = new MediaEvent.PMedia2SignalPing();
        ping.unmarshall(res.binPayload);

        MediaEvent.PMedia2SignalPingRes pingRes = new MediaEvent.PMedia2SignalPingRes();
        // Echoes the stamp the media side put in its request, so it can pair this reply with its
        // ping; the signal-side stamps come from the response object as received.
        pingRes.stamp = ping.stamp;
        pingRes.signalJavaRecvReqStamp = res.javaRecvReqTime;
        pingRes.signalCppRecvSReqtamp = res.cppRecvTime;
        pingRes.signalJavaRecvRspStamp = res.javaRecvResTime;
        pingRes.mediaJavaRecvRspStamp = javaRecvResTime;
        
        if (this.this$0.mChannelSession != null){
          	// Marshalled into a pooled 4096-byte buffer. The byte array is taken before freeBuffer
          	// returns the buffer to the pool, and only that array is handed to the session.
          	MshBuffer buff = new MshBuffer(4096, MediaByteBufferPool.get());
          	byte[] payload = pingRes.HPmarshall(buff);
          	buff.freeBuffer();
     		this.this$0.mChannelSession.onMediaSignalPingRes(payload);
        }
        
        YCLog.info(this, "[call] onPingSdkRes now %d %s", javaRecvResTime, pingRes.toString());
    }
}
