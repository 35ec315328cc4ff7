package com.zennorix.huijiao.hotline.videoroom.event;

import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;

/**
 * The user's role in the room or standing with the stage changed: the user's seat state now.
 */
public class RoleChangeEvent {

    public final RoleStatusWrapper roleStatusWrapper;
    /** The same state, as the seat's user. */
    public final RoleStatusWrapper seatUser;

    public RoleChangeEvent(RoleStatusWrapper roleStatusWrapper) {
        this.roleStatusWrapper = roleStatusWrapper;
        this.seatUser = roleStatusWrapper;
    }
}
