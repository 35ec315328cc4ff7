package com.zennorix.huijiao.hotline.room.bean;

/**
 * Where a listener of a room stands with the stage: nothing asked (NONE), or asked to go on the
 * mic and waiting for the host (LOADING).
 */
public enum AudienceStatus {
    NONE,
    LOADING
}
