package com.zennorix.network.signal;

/**
 * Told when the link to the signalling server changes state; after a loss, the first answer posts
 * one with the connected state, so pushes the server keeps per subscription can be asked for again.
 */
public class SignalReconnEvent {
    public static final int NET_STATE_DISCONNECTED = 0;
    public static final int NET_STATE_CONNECTED = 1;
    /** The link is connected again after a loss: the same state as NET_STATE_CONNECTED. */
    public static final int STATE_RECONNECTED = NET_STATE_CONNECTED;

    private final int netState;

    public SignalReconnEvent(int netState) {
        this.netState = netState;
    }

    public int getNetState() {
        return netState;
    }
}
