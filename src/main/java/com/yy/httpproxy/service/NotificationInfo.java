package com.yy.httpproxy.service;

import java.util.HashMap;

/**
 * A pushed notification: its id and its values ("title", "message", and "payload", a map whose
 * "payload" is the app's JSON).
 */
public class NotificationInfo {

    public final String id;
    public final HashMap<String, Object> values;

    public NotificationInfo(String id, HashMap<String, Object> values) {
        this.id = id;
        this.values = values;
    }

    @Override
    public String toString() {
        return "NotificationInfo{id='" + id + "', values=" + values + "}";
    }
}
