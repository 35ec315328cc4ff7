package com.zennorix.huijiao.dynamic.event;

/**
 * The recorded voice played to its end.
 */
public class PlayCompleteEvent {
}
