package com.zennorix.huijiao.hotline.eventbus;

/**
 * The Zhima credit binding of the signed-in user was read anew (AccountManager2).
 */
public class ZmxyBindUpdateEvent {
}
