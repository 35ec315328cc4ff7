package com.zalsaza.live;

/**
 * Receives the media engine's events of a ChannelSession, on the session's caller thread.
 */
public interface IChannelSessionCallback {

    /**
     * @param eventType kind of event; the same number as the YCMessage it becomes
     * @param eventData the event's fields, little-endian
     */
    void onMediaEvent(int eventType, byte[] eventData);
}
