package com.zennorix.huijiao.hotline.videoroom.user.json;

/**
 * A user in a room (its host, a guest or a listener).
 */
public class RoomUser extends BaseUser {
}
