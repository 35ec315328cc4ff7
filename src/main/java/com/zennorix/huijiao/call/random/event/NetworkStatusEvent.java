package com.zennorix.huijiao.call.random.event;

/**
 * The state of the link to the call server: DISCONNECTED when a request got no answer, CONNECTED
 * and RECONNECTED (after a loss) when answers come.
 */
public class NetworkStatusEvent {
    public static final int DISCONNECTED = 2;
    public static final int CONNECTED = 3;
    public static final int RECONNECTED = 4;

    public int status;

    public NetworkStatusEvent(int status) {
        this.status = status;
    }
}
