package com.yy.ourtimes.util;

/**
 * 视频流: a stream id carries its publisher's uid in the high 32 bits.
 */
public class StreamUtils {

    public static long toUid(long streamId) {
        return streamId >> 32;
    }
}
