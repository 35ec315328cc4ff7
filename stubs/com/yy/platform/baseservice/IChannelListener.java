package com.yy.platform.baseservice;

/**
 * Stand-in for the maker's service platform SDK: listeners of a service channel.
 */
public interface IChannelListener {

    /** Hears broadcasts of the groups the channel subscribed. */
    interface IServiceBroadcastNotify {
        void onBroadCast(long srcId, long groupType, long groupId, String rpcChannel, String rpcName, String jsonArgs, byte[] userData);
    }

    /** Hears the channel's link status (1 connecting, 3 connected, 4 closed, 6 bound). */
    interface IChannelStatusNotify {
        void onStatus(int status);
    }
}
