package com.zennorix.huijiao.call.random.event;

/**
 * Told when the user enters (true) or leaves (false) a talk's channel.
 */
public class ChannelStateEvent {
    public boolean inChannel;

    public ChannelStateEvent(boolean inChannel) {
        this.inChannel = inChannel;
    }
}
