package com.yy.platform.baseservice.profile;

/**
 * Stand-in for the maker's service platform SDK: what the app tells the platform about logging
 * and the channel.
 */
public abstract class ServiceProfileFactory {

    public abstract LogProfile logProfile();

    public abstract ChannelProfile channelProfile();
}
