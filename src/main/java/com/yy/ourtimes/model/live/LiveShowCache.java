package com.yy.ourtimes.model.live;

/**
 * 直播间数据: what /liveShow/fetchLsData answers about a room (model.live.data.LiveInfo extends
 * LiveInfo with the rest), kept for the screens of the room.
 */
public class LiveShowCache {

    /**
     * The system messages shown first in the room's chat.
     */
    public static class LiveInfo {
        public String[] gongPingMsgs;
    }
}
