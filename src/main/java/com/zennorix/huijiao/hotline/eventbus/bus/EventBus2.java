package com.zennorix.huijiao.hotline.eventbus.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's second event bus, apart from EventBus.getDefault(): the events of rooms and of the
 * main tabs go through it.
 */
public class EventBus2 {

    private static final EventBus bus = EventBus.builder()
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    public static void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        bus.post(event);
    }
}
