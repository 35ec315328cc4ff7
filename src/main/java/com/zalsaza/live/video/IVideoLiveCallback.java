package com.zalsaza.live.video;

/**
 * Callback of the old stand-alone video recording; ChannelSession only keeps it.
 */
@Deprecated
public interface IVideoLiveCallback {
}
