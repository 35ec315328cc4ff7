package com.zennorix.huijiao.bean;

/**
 * The signed-in user's relation with a user kept on the device: 5 following, 1 following each
 * other (friends), 6 followed by them, 0 none; and the name the user gave them.
 */
public interface FriendRelation {
    int getRelation();

    String getRemarkName();
}
