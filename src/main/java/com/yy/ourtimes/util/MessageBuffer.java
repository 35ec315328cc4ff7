package com.yy.ourtimes.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects messages and hands them on in batches of size to the listener (none: they are kept
 * until taken).
 */
public class MessageBuffer<T> {

    public interface Listener<T> {
        void onMessages(List<T> messages);
    }

    private final Listener<T> listener;
    private final int size;
    private final List<T> messages = new ArrayList<T>();

    public MessageBuffer(Listener<T> listener, int size) {
        this.listener = listener;
        this.size = size;
    }

    public synchronized void add(T message) {
        messages.add(message);
        if (listener != null && messages.size() >= size) {
            flush();
        }
    }

    public synchronized List<T> take() {
        List<T> taken = new ArrayList<T>(messages);
        messages.clear();
        return taken;
    }

    public synchronized void flush() {
        if (listener != null && !messages.isEmpty()) {
            listener.onMessages(take());
        }
    }

    public synchronized void clear() {
        messages.clear();
    }
}
