package com.zennorix.huijiao.hotline.roomenter.yylivesdk;

/**
 * Told when a join of a voice room has an answer: 0 when the room was joined.
 */
public interface IJoinRoomCallback {
    void onResult(int code);
}
