package com.yy.platform.baseservice.profile;

/**
 * Stand-in for the maker's service platform SDK: settings of the service channel (null takes the
 * defaults).
 */
public class ChannelProfile {
}
