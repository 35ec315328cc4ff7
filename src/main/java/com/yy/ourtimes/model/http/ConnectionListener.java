package com.yy.ourtimes.model.http;

/**
 * State of the client's connection to the server and of its push channel.
 */
public interface ConnectionListener {

    void onConnect();

    void onDisconnect();

    void onPushConnect();

    void onPushDisconnect();
}
