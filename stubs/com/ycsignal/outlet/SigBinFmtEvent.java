package com.ycsignal.outlet;

/**
 * Stand-in for the ycsignal signalling SDK's binary-format events: the data each event carries,
 * as the media SDK reads it.
 */
public class SigBinFmtEvent {

    /** Data sent to the media SDK by a named service (event 2). */
    public static class SigBinSrvNameData {
        public String srvName = "";
        public int innerUri;
        public byte[] binPayload = new byte[0];
    }

    /** A broadcast of a service (event 3). */
    public static class SigBinBroadcastMsg {
        public int svcType;
    }

    /** A unicast to this user (event 4). */
    public static class SigBinUnicastMsg {
        public int svcType;
        public int innerUri;
        public byte[] binPayload = new byte[0];
    }

    /** A broadcast sent by a user of the channel (event 5). */
    public static class UserBroadcastMsg {
        public int svcType;
        public long from;
        public long topSid;
        public long subSid;
        public byte[] binPayload = new byte[0];
    }

    /** The answer to a media ping sent through the signalling (event 6), with its time stamps. */
    public static class ProtoPingSdkWithDataBinRes {
        public byte[] binPayload = new byte[0];
        public long javaRecvReqTime;
        public long cppRecvTime;
        public long javaRecvResTime;
    }
}
