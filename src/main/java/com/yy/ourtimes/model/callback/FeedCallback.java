/*
 * Groups the listener contracts for feed data: feed queries, banners, top lists, dynamic items and
 * top operations. Each nested interface pairs a failure method taking an int code and a message
 * with a success method that carries the list and, where needed, hasMore, page, position or type.
 */
package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.banner.Banner;
import com.yy.ourtimes.entity.feed.DynamicItem;
import com.yy.ourtimes.entity.feed.FeedItem;

import java.util.List;

public interface FeedCallback {
	interface QueryFeeds {
		void onQueryFeedsFail(int code, String msg);

		void onQueryFeedsSuccess(List<FeedItem> data, boolean hasMore);
	}

	interface ElegantQueryFeeds {
		void onElegantQueryFeedFail(int code, String msg);

		void onElegantQueryFeedSuccess(List<FeedItem> data);
	}

	interface GetBannerList {
		void onGetBannerListFail(int code, String msg);

		void onGetBannerListSuc(List<Banner> data, int page);
	}

	interface GetTopList {
		void onGetTopListFail(int code, String msg);

		void onGetTopListSuc(List<FeedItem> data);
	}

	interface GetDynamicData {
		void onGetDynamicDataFail(int code, String msg);

		void onGetDynamicDataSuc(List<DynamicItem> DataList, int position);
	}

	interface TopOperationList {
		/**
		 * Unlike the other failure methods here, this one also carries the position, matching its
		 * success call.
		 */
		void onTopOperationFail(int code, String msg, int position);

		void onTopOperationSuc(List<FeedItem> DataList, int position, int type);
	}
}
