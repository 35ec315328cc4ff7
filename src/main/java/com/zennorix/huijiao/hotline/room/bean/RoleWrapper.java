package com.zennorix.huijiao.hotline.room.bean;

/**
 * The user's role in a room: 1 a listener, 2 on the mic, 3 the host.
 */
public class RoleWrapper {

    public static final int AUDIENCE = 1;
    public static final int ON_MIKE = 2;
    public static final int HOST = 3;

    private int role;

    public RoleWrapper(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
