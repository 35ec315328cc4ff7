package com.zennorix.huijiao.hotline.room.refactor;

/**
 * The host took the user's voice (operation GAG_SPEAKING) or gave it back (ALLOW_SPEAKING).
 */
public class SpeakingAuthChangedEvent {
    public static final int ALLOW_SPEAKING = 0;
    public static final int GAG_SPEAKING = 1;

    public final int operation;

    public SpeakingAuthChangedEvent(int operation) {
        this.operation = operation;
    }
}
