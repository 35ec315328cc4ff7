package com.zennorix.huijiao.hotline.room.bean;

/**
 * The user's role in a room with where the user stands with the stage, and (for the host) how
 * many listeners are asking to go on the mic.
 */
public class RoleStatusWrapper {

    private RoleWrapper roleWrapper;
    private AudienceStatus audienceStatus = AudienceStatus.NONE;
    private int count;

    public RoleStatusWrapper(int role) {
        this.roleWrapper = new RoleWrapper(role);
    }

    public RoleWrapper getRoleWrapper() {
        return roleWrapper;
    }

    public AudienceStatus getAudienceStatus() {
        return audienceStatus;
    }

    public void setAudienceStatus(AudienceStatus audienceStatus) {
        this.audienceStatus = audienceStatus;
    }

    /** The number of listeners asking to go on the mic (the host's). */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
