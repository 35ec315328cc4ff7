package com.zennorix.huijiao.hotline.videoroom.refactor;

import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;

/**
 * What the app knows of the room the user is entering or is in.
 */
public class RoomData {

    private static final RoomData instance = new RoomData();

    /**
     * Where the user entered the room from (a LiveSrcStat value), for statistics.
     */
    private int liveEnterSrc;

    public static RoomData getInstance() {
        return instance;
    }

    public int getLiveEnterSrc() {
        return liveEnterSrc;
    }

    public void setLiveEnterSrc(int liveEnterSrc) {
        this.liveEnterSrc = liveEnterSrc;
    }

    /** The room's id (sid); 0 outside a room. */
    private int roomSid;
    private RoomUser host;
    private boolean isHost;
    /** The kind of room the user entered as (1: an audio live room). */
    private int roomTypeOfAudioLive;
    /** The 60-second quick chat is open in the room. */
    private boolean plugin60sIsOpen;
    /** The room may have the 60-second quick chat. */
    private boolean plugin60s;
    /** 1 when the user may speak freely in the room (white list), 2 when not, 0 unknown. */
    private int isInWhiteList;

    public int getRoomSid() {
        return roomSid;
    }

    public void setRoomSid(int roomSid) {
        this.roomSid = roomSid;
    }

    public RoomUser getHost() {
        return host;
    }

    public void setHost(RoomUser host) {
        this.host = host;
    }

    /** The host's user id; 0 while the host is not known. */
    public int getHostUid() {
        return host == null ? 0 : host.getUserId();
    }

    public boolean isHost() {
        return isHost;
    }

    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    public int getRoomTypeOfAudioLive() {
        return roomTypeOfAudioLive;
    }

    public void setRoomTypeOfAudioLive(int roomTypeOfAudioLive) {
        this.roomTypeOfAudioLive = roomTypeOfAudioLive;
    }

    public boolean isPlugin60sIsOpen() {
        return plugin60sIsOpen;
    }

    public void setPlugin60sIsOpen(boolean plugin60sIsOpen) {
        this.plugin60sIsOpen = plugin60sIsOpen;
    }

    public boolean isPlugin60s() {
        return plugin60s;
    }

    public void setPlugin60s(boolean plugin60s) {
        this.plugin60s = plugin60s;
    }

    public void setIsInWhiteList(int isInWhiteList) {
        this.isInWhiteList = isInWhiteList;
    }

    /** The white list state as reports give it: "1" in it, "2" not, "0" unknown. */
    public String getWhiteType() {
        return String.valueOf(isInWhiteList);
    }

    /** Forgets the room: the user left it. */
    public void clear() {
        roomSid = 0;
        host = null;
        isHost = false;
        roomTypeOfAudioLive = 0;
        plugin60sIsOpen = false;
        plugin60s = false;
        isInWhiteList = 0;
    }
}
