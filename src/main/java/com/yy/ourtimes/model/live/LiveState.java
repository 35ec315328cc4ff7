package com.yy.ourtimes.model.live;

import com.yy.android.independentlogin.LoginManager;
import com.yy.ourtimes.entity.GuestEntry;
import com.yy.ourtimes.entity.LiveMessage;
import com.yy.ourtimes.entity.LiveStartNotice;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.fan.FanEntry;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 当前直播间的状态: the room (lid, sid, title, host, link user), the counts, the mutes, and the
 * orders of the server's events already seen. The server numbers each room's events with a
 * growing partialOrder; an event whose order is not newer than the last one seen of its kind is
 * stale and dropped.
 */
public class LiveState {

    public String lid;
    public int sid;
    public String title;
    public String location;
    public boolean host;
    public UserInfo hostUser = new UserInfo();
    public UserInfo linkUser = new UserInfo();
    public int linkState;
    public boolean micEnabled;
    public boolean videoLinked;
    public boolean hostBackground;
    public boolean linkUserBackground;
    public boolean pending;
    public int handsUpTotal;
    public Set<Long> mutedGuests = new HashSet<Long>();
    public Set<Long> foreverMutedGuests = new HashSet<Long>();

    private String token;
    private byte[] loginServers = new byte[0];
    private int guestCount;
    private int totalGuestCount;
    private long lastPushTime;
    private List<Integer> codeRates = new ArrayList<Integer>();
    private List<FanEntry> fans = new ArrayList<FanEntry>();
    private List<GuestEntry> guests = new ArrayList<GuestEntry>();
    private HotRateInfo hotRate;
    private LiveStartNotice startNotice;

    private final Map<Long, Long> eventOrders = new HashMap<Long, Long>();
    private final Set<String> handsUpEvents = new HashSet<String>();
    private long handsUpOrder = -1;
    private long guestCountOrder = -1;

    /**
     * In a room: a lid is held.
     */
    public boolean isLive() {
        return !StringUtils2.isEmpty(lid);
    }

    public boolean isCurrentLive(String lid) {
        return isLive() && StringUtils2.equals(this.lid, lid);
    }

    /**
     * Enter (type 2) and quit (type 3) events of one user: only one newer than the last seen of
     * that user counts, so a late enter cannot undo a quit.
     */
    public boolean acceptEvent(long uid, int type, long partialOrder) {
        Long last = eventOrders.get(uid);
        if (last != null && partialOrder <= last) {
            return false;
        }
        eventOrders.put(uid, partialOrder);
        return true;
    }

    /**
     * Hands up (7), hands down (11) and link selection (8): each event counts once, however often
     * it is received (by push and again on the channel).
     */
    public boolean acceptHandsUp(LiveMessage message) {
        return handsUpEvents.add(message.type + ":" + message.uid + ":" + message.partialOrder);
    }

    /**
     * The hands-up total of the newest event wins.
     */
    public boolean acceptHandsUpOrder(long partialOrder) {
        if (partialOrder <= handsUpOrder) {
            return false;
        }
        handsUpOrder = partialOrder;
        return true;
    }

    public boolean acceptGuestCountOrder(long partialOrder) {
        if (partialOrder <= guestCountOrder) {
            return false;
        }
        guestCountOrder = partialOrder;
        return true;
    }

    public void setCodeRates(List<Integer> rates) {
        codeRates = rates == null ? new ArrayList<Integer>() : new ArrayList<Integer>(rates);
    }

    /**
     * The lowest code rate the stream is offered in, 0 when none was offered.
     */
    public int getCodeRate() {
        int lowest = 0;
        for (Integer rate : codeRates) {
            if (rate != null && rate > 0 && (lowest == 0 || rate < lowest)) {
                lowest = rate;
            }
        }
        return lowest;
    }

    public void setFans(List<FanEntry> fans) {
        this.fans = fans == null ? new ArrayList<FanEntry>() : fans;
    }

    public void setGuests(List<GuestEntry> guests) {
        this.guests = guests == null ? new ArrayList<GuestEntry>() : guests;
    }

    /**
     * The user's place among the room's fans (then among the guests who gave), 0 for none.
     */
    public int getRank(long uid) {
        for (FanEntry fan : fans) {
            if (fan.uid == uid) {
                return fan.rank;
            }
        }
        for (GuestEntry guest : guests) {
            if (guest.uid == uid) {
                return guest.rank;
            }
        }
        return 0;
    }

    /**
     * The signed-in user's rank, shown beside his chat lines.
     */
    public int getDevoteRank() {
        return getRank(LoginManager.getInstance().getUid());
    }

    public void setHotRate(HotRateInfo hotRate) {
        this.hotRate = hotRate;
        if (hotRate != null && hotRate.getUid() == hostUser.getUid()) {
            hostUser.setHotRate(hotRate.getAnchorTotalRate());
        }
    }

    public HotRateInfo getHotRate() {
        return hotRate;
    }

    /**
     * A start notice names the link user the room has now.
     */
    public void updateStartNotice(LiveStartNotice notice) {
        startNotice = notice;
        if (notice.startingNow) {
            UserInfo user = new UserInfo();
            user.setUid(notice.linkUid);
            user.setNick(notice.linkNick);
            user.setHeaderUrl(notice.linkHeaderUrl);
            linkUser = user;
        }
    }

    public LiveStartNotice getStartNotice() {
        return startNotice;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public int getTotalGuestCount() {
        return totalGuestCount;
    }

    public void setTotalGuestCount(int totalGuestCount) {
        this.totalGuestCount = totalGuestCount;
    }

    /**
     * Everyone in the room: the guests and the host.
     */
    public int getOnlineCount() {
        return isLive() ? guestCount + 1 : 0;
    }

    public long getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(long lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public String getLocation() {
        return location;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * The signalling servers to log in to; empty for the default ones.
     */
    public byte[] getLoginServers() {
        return loginServers;
    }

    public void setLoginServers(byte[] loginServers) {
        this.loginServers = loginServers == null ? new byte[0] : loginServers;
    }

    /**
     * A room entered without a watch token logs in to the media servers (ZalsaZa) directly; one
     * with a token first asks the API server for a media token.
     */
    public boolean usesZalsaZa() {
        return StringUtils2.isEmpty(token);
    }

    public void reset() {
        lid = null;
        sid = 0;
        title = null;
        location = null;
        host = false;
        hostUser = new UserInfo();
        linkUser = new UserInfo();
        linkState = 0;
        micEnabled = false;
        videoLinked = false;
        hostBackground = false;
        linkUserBackground = false;
        pending = false;
        handsUpTotal = 0;
        mutedGuests = new HashSet<Long>();
        foreverMutedGuests = new HashSet<Long>();
        token = null;
        loginServers = new byte[0];
        guestCount = 0;
        totalGuestCount = 0;
        codeRates = new ArrayList<Integer>();
        fans = new ArrayList<FanEntry>();
        guests = new ArrayList<GuestEntry>();
        hotRate = null;
        startNotice = null;
        eventOrders.clear();
        handsUpEvents.clear();
        handsUpOrder = -1;
        guestCountOrder = -1;
    }
}
