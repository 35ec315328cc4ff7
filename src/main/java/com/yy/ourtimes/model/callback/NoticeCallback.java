/*
 * Listener contracts for notifications: paged message lists by type, system, follow and own
 * notices, multi-feed queries, ads, new-notice and app-update pushes, unread flags and theme
 * events. List results carry isLoadMore, so a listener can tell appended pages from a first load.
 */
package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.MultiFeedItem;
import com.yy.ourtimes.entity.notification.BaseNoticeInfo;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.entity.notification.NoticeMsg;

import java.util.ArrayList;
import java.util.List;

public interface NoticeCallback {

	interface GetAllNoticeMsg {
		/**
		 * Failure returns page and isLoadMore but no msgType, while success returns msgType but no
		 * page.
		 */
		void getAllMsgSuccess(int msgType, ArrayList<NoticeMsg> data, boolean isLoadMore);

		void getAllMsgFailed(int code, String msg, int page, boolean isLoadMore);
	}

	interface GetSystemNotice {
		void systemData(ArrayList<BaseNoticeInfo> data, boolean isLoadMore);
	}

	interface GetFollowNotice {
		void followData(ArrayList<BaseNoticeInfo> data, boolean isLoadMore);
	}

	interface GetMyselfNotice {
		void myselfData(ArrayList<BaseNoticeInfo> data, boolean isLoadMore);
	}

	interface QueryMultiFeed {
		/**
		 * Success and failure both pass isLoadMore, pos and the BaseNoticeInfo list, so the
		 * listener gets that list even when the query fails.
		 */
		void queryMultiFeedSuccess(ArrayList<MultiFeedItem> data, boolean isLoadMore, int pos, List<BaseNoticeInfo> result);

		void queryMultiFeedFailed(int code, String msg, boolean isLoadMore, int pos, List<BaseNoticeInfo> result);
	}

	interface GetAdData {
		void getAdDataSuccess();

		void getAdDataFailed(int code, String msg);
	}

	interface ReceiveNotification {
		void receiveNotification(boolean isNew);
	}

	interface FollowerShareLive {
		void followerShareLive(FollowNoticeInfo notice);
	}

	interface FollowerLiving {
		void followerLiving(FollowNoticeInfo notice);
	}

	interface UpdateApp {
		void updateApp(NoticeMsg update_notice);
	}

	interface ShowRedPointOnFeedTop {
		void showRedPointOnFeedTop(boolean isMsgUnread);
	}

	// 判断是否有未读消息
	interface HasNoReadMsg {
		void hasNoReadMsg(boolean hasMsg);
	}

	interface ThemeSkin {
		void themeSkinBeginAct();
	}

	interface ThemeTopic {
		void ThemeTopicChanged();
	}

	interface ThemeBadgeUpdate {
		void onThemeBadgeUpdate();
	}

	interface ThemeStatus {
		/**
		 * Begin and end are separate no-argument calls, so the theme state is carried by which
		 * method is called.
		 */
		void onThemeBegin();

		void onThemeEnd();
	}
}
