package com.zennorix.huijiao.label;

/**
 * Asks the screen on show to offer the label dialog of a call that ended (LabelDialogHelper holds
 * for whom), when the call screen can't.
 */
public class QueryLabelEvent {
}
