package com.zennorix.huijiao.call.random.event;

/**
 * Pushed on a talk's voice channel: operation 0 when the channel is ready (channelId to join),
 * 1 when the talk ended (channelId 0, no channel any more).
 */
public class TalkingActionEvent {
    public int operation;
    public int channelId;

    public TalkingActionEvent(int operation, int channelId) {
        this.operation = operation;
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "TalkingActionEvent{operation=" + operation + ", channelId=" + channelId + "}";
    }
}
