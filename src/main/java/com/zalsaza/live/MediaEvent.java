package com.zalsaza.live;

import com.zalsaza.live.yyproto.MshBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Messages between the Java side and the media engine, in the engine's little-endian layout.
 */
public class MediaEvent {

    /** A ping of the media engine through the signalling channel: the engine's send time. */
    public static class PMedia2SignalPing {
        public long stamp;

        public void unmarshall(byte[] data) {
            stamp = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getLong();
        }
    }

    /**
     * The answer to a ping: the engine's stamp echoed, then when the signalling side received
     * the request (Java and native) and the answer, and when the media side received the answer.
     */
    public static class PMedia2SignalPingRes {
        public long stamp;
        public long signalJavaRecvReqStamp;
        public long signalCppRecvSReqtamp;
        public long signalJavaRecvRspStamp;
        public long mediaJavaRecvRspStamp;

        public byte[] HPmarshall(MshBuffer buff) {
            buff.pushInt64(stamp);
            buff.pushInt64(signalJavaRecvReqStamp);
            buff.pushInt64(signalCppRecvSReqtamp);
            buff.pushInt64(signalJavaRecvRspStamp);
            buff.pushInt64(mediaJavaRecvRspStamp);
            return buff.toBytes();
        }

        @Override
        public String toString() {
            return "PMedia2SignalPingRes{stamp=" + stamp
                    + ", signalJavaRecvReqStamp=" + signalJavaRecvReqStamp
                    + ", signalCppRecvSReqtamp=" + signalCppRecvSReqtamp
                    + ", signalJavaRecvRspStamp=" + signalJavaRecvRspStamp
                    + ", mediaJavaRecvRspStamp=" + mediaJavaRecvRspStamp + "}";
        }
    }

    /** Extra meta data for the published video: the count, then each key (byte) and value (int). */
    public static class MIESetExtraMetaData {
        private final Map<Byte, Integer> mMetaDatas;

        public MIESetExtraMetaData(Map<Byte, Integer> metaDatas) {
            mMetaDatas = metaDatas;
        }

        public byte[] HPmarshall(MshBuffer buff) {
            buff.pushInt(mMetaDatas.size());
            for (Map.Entry<Byte, Integer> e : mMetaDatas.entrySet()) {
                buff.pushByte(e.getKey());
                buff.pushInt(e.getValue());
            }
            return buff.toBytes();
        }
    }
}
