package com.zalsaza.live.yyproto;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A marshalling buffer taken from a pool: values are written little-endian one after another,
 * {@link #toBytes} copies out what was written, {@link #freeBuffer} gives the buffer back.
 */
public class MshBuffer {

    private final MediaByteBufferPool mPool;
    private ByteBuffer mBuffer;

    public MshBuffer(int capacity, MediaByteBufferPool pool) {
        mPool = pool;
        mBuffer = pool.take(capacity);
    }

    public void pushInt(int v) {
        mBuffer.putInt(v);
    }

    public void pushInt64(long v) {
        mBuffer.putLong(v);
    }

    public void pushByte(byte v) {
        mBuffer.put(v);
    }

    public byte[] toBytes() {
        return Arrays.copyOf(mBuffer.array(), mBuffer.position());
    }

    public void freeBuffer() {
        if (mBuffer != null) {
            mPool.put(mBuffer);
            mBuffer = null;
        }
    }
}
