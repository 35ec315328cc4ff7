/*
 * Bundles what is needed to enter a live room: the host's UserInfo, the stream sid, the live lid
 * and a token. The constructors build the host UserInfo from separate fields. The static factories
 * convert a feed item, a follow notice, a system notice or a bare lid into an instance. The
 * notification and lid factories set token to an empty string.
 */
package com.yy.ourtimes.entity;

import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.entity.notification.NoticeConstants;
import com.yy.ourtimes.entity.notification.NoticeMsg;
import com.yy.ourtimes.util.StringUtils2;

import java.io.Serializable;

/**
 * 观看直播需要的实体(朋友，关注)
 * 
 */
public class WatchLiveInfo implements Serializable {

	public UserInfo hostUser; // 主播
	public int sid; // 直播流ID
	public String lid; // 直播ID
	public String token; // 看直播的token

	public WatchLiveInfo(String lid) {
		// The host is a fresh, empty UserInfo, never null. token stays null here, unlike
		// onlyFidToWatchLiveInfo, which sets it to "".
		this.hostUser = new UserInfo();
		this.lid = lid;
	}

    public WatchLiveInfo(UserInfo hostUser, int sid, String lid, String token) {
        // Keeps the caller's UserInfo reference, so later changes to that object appear through
        // hostUser.
        this.hostUser = hostUser;
        this.sid = sid;
        this.lid = lid;
        this.token = token;
    }

    public WatchLiveInfo(long uid, String nick, String headerUrl, boolean verified, boolean hasFollowed,
                         int sid, String lid, String token) {
        this.hostUser = new UserInfo();
        // Only uid, nick, avatar, verified and hasFollowed are set on the host. Every other
        // UserInfo field keeps its default, such as sex FEMALE and empty signature.
        hostUser.setUid(uid);
        hostUser.setNick(nick);
        hostUser.setHeaderUrl(headerUrl);
		hostUser.setVerified(verified);
        hostUser.setHasFollowed(hasFollowed);
        this.sid = sid;
        this.lid = lid;
        this.token = token;
    }

    public WatchLiveInfo(long uid, String nick, String headerUrl, boolean verified, int sid,
            String lid, String token) {
        // Delegates to the full constructor with hasFollowed fixed to false.
        this(uid, nick, headerUrl, verified, false, sid, lid, token);
    }

	public static WatchLiveInfo toWatchLiveInfo(FeedItem feedItem) {
		// hasFollowed is true only when lsType equals 4; any other lsType gives false.
		return new WatchLiveInfo(feedItem.uid, feedItem.nick, feedItem.headerUrl, feedItem.verified, feedItem.lsType == 4,
				feedItem.sid, feedItem.lid, feedItem.token);
	}

    public static WatchLiveInfo followInfoToWatchLiveInfo(FollowNoticeInfo info) {
        WatchLiveInfo watchLiveInfo;
        // The data type chooses the source fields. f_share_ls uses the idolDo2 fields and the
        // notice's own follow flag. Any other type uses the idol fields with hasFollowed forced to
        // true. In both branches sid is the chosen uid cast to int.
        if (StringUtils2.isEqual(info.getDataType(), NoticeConstants.NoticeType.f_share_ls.toString())) {
            watchLiveInfo = new WatchLiveInfo(info.getIdolDo2Uid(), info.getIdolDo2Nick(), info.getIdolDo2HeaderUrl(), info.isIdolDo2Verified(), info.isHasFollowed(), (int) info.getIdolDo2Uid(), info.getLid(), "");
        } else {
            watchLiveInfo = new WatchLiveInfo(info.getIdolUid(), info.getIdolNick(), info.getIdolHeaderUrl(), info.isIdolVerified(), true, (int) info.getIdolUid(), info.getLid(), "");
        }

        return watchLiveInfo;
    }

	public static WatchLiveInfo onlyFidToWatchLiveInfo(String lid) {
		// Builds an instance with an empty host, sid 0 and an empty token, so only lid carries
		// data.
		return new WatchLiveInfo(new UserInfo(), 0, lid, "");
	}

	public static WatchLiveInfo systemNotificationToWatchLiveInfo(NoticeMsg notice) {
		// Goes through the seven-argument constructor, so hasFollowed is false. sid is idolUid
		// cast to int.
		return new WatchLiveInfo(notice.idolUid, notice.idolNick, notice.idolHeaderUrl,notice.idolVerified,(int)  notice.idolUid, notice.lid, "");
	}
}
