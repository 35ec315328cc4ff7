package com.zennorix.huijiao.ui;

/**
 * Asks the live-notice windows to close.
 */
public class CloseNoticeEvent {
}
