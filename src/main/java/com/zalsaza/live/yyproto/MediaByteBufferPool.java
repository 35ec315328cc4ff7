package com.zalsaza.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;

/**
 * Pool of little-endian byte buffers for marshalling, so that each message does not allocate a
 * new one. A buffer taken must be given back with {@link #put}.
 */
public class MediaByteBufferPool {

    private static final int MAX_POOLED = 8;
    private static final MediaByteBufferPool INSTANCE = new MediaByteBufferPool();

    private final ArrayDeque<ByteBuffer> mFree = new ArrayDeque<ByteBuffer>();

    public static MediaByteBufferPool get() {
        return INSTANCE;
    }

    /**
     * A cleared buffer of at least the given capacity.
     */
    public synchronized ByteBuffer take(int capacity) {
        for (ByteBuffer b : mFree) {
            if (b.capacity() >= capacity) {
                mFree.remove(b);
                b.clear();
                return b;
            }
        }
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    public synchronized void put(ByteBuffer buffer) {
        if (mFree.size() < MAX_POOLED) {
            mFree.add(buffer);
        }
    }
}
