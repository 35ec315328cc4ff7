package com.zennorix.huijiao.hotline.eventbus.bus;

/**
 * An event of the room's bus told by a key, with its data.
 */
public class BusEvent<T> {

    /** The room's notice changed; the data is the new notice. */
    public static final String KEY_REFRESH_NOTICE = "key_refresh_notice";

    private final String key;
    private final T data;

    public BusEvent(String key, T data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}
