package com.zennorix.huijiao.bean;

/**
 * The server's answer to a change of relation: the other user and the relation the signed-in user
 * now has with them (5 following, 1 following each other, 6 followed by them, 0 none).
 */
public class RelationResponse {

    private int userId;
    public int relation;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
