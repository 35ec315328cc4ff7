package com.zennorix.huijiao.bean;

import java.util.List;

/**
 * The live rooms offered to a random call's user who waited long.
 */
public class CallLiveRoomList {
    public List<RoomInfo> roomInfoList;

    /**
     * A live room: its id, title, host and how many users are in it.
     */
    public static class RoomInfo {
        public int roomId;
        public String title;
        public int hostUserId;
        public String hostNickname;
        public String hostSmallUrl;
        public int userCount;
    }
}
