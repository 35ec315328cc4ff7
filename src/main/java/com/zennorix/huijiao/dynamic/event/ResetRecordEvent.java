package com.zennorix.huijiao.dynamic.event;

/**
 * A recording ended or was dropped: what shows the recording goes back to its start.
 */
public class ResetRecordEvent {
}
