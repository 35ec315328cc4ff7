package com.yy.ourtimes.entity;

/**
 * A user in a follow or fans list; rid is the item's paging cursor.
 */
public class FollowInfo extends UserInfo {

    private String rid;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
