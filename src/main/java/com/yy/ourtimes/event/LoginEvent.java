package com.yy.ourtimes.event;

/**
 * Login state event posted on the EventBus; type 1 is a login success that a recreated login screen
 * picks up.
 */
public class LoginEvent {

    public final int type;

    private LoginEvent(int type) {
        this.type = type;
    }

    public static LoginEvent create(int type) {
        return new LoginEvent(type);
    }
}
