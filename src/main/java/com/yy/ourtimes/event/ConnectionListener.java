package com.yy.ourtimes.event;

/**
 * Receives login events from the EventBus, and the connection going up or down.
 */
public interface ConnectionListener {

    void onEventMainThread(LoginEvent event);

    default void onConnect() {
    }

    default void onDisconnect() {
    }
}
