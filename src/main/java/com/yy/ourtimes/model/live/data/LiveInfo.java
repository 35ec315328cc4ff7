package com.yy.ourtimes.model.live.data;

import com.yy.ourtimes.entity.GuestEntry;
import com.yy.ourtimes.entity.fan.FanEntry;
import com.yy.ourtimes.model.live.LiveShowCache;

import java.util.List;

/**
 * 直播间数据 (/liveShow/fetchLsData): the room's system messages, its devoted fans and the guests
 * who gave, and who is muted for good.
 */
public class LiveInfo extends LiveShowCache.LiveInfo {
    public String lid;
    public List<FanEntry> devotedFans;
    public List<GuestEntry> rewardUsers;
    public List<Long> foreverMutedGuests;
    public int guestCount;
    public int totalGuestCount;
}
