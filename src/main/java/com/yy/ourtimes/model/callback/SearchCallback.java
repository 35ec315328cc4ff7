package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.TopicInfo;
import com.yy.ourtimes.entity.TopicSearchItem;

import java.util.List;

/**
 * 搜索相关的回调接口集合.
 */
public interface SearchCallback {

    /**
     * 所有房间相关的回调.
     */
    public interface FindAll {
        /**
         * The int is named uri but arrives in the failure slot alongside a message; treat it as
         * the failure identifier the caller passes, not as a link.
         */
        void onFindAllFail(int uri, String msg);

        /**
         * Unlike the hot and starting lists, no hasMore flag is passed, so a receiver has no
         * paging signal here and should treat the list as complete.
         */
        void onFindAllSuc(List<FeedItem> feedItems);
    }

    /**
     * 所有热点相关的回调.
     */
    public interface FindHot {
        /**
         * Failure for the hot list; the int keeps the same name and position as the other find
         * callbacks.
         */
        void onFindHotFail(int uri, String msg);

        /**
         * hasMore tells the receiver whether another page can be requested; when it is false,
         * further paging calls should stop.
         */
        void onFindHotSuc(List<FeedItem> feedItems, boolean hasMore);

    }

    /**
     * 所有新晋房间相关的回调
     */
    public interface FindStarting {
        /**
         * The success method comes before the failure method here, the reverse of the other find
         * interfaces; the order is irrelevant to implementers.
         */
        void onFindStartingSuc(List<FeedItem> feedItems, boolean hasMore);

        /**
         * Same failure shape as FindAll and FindHot, so one handler can serve all three.
         */
        void onFindStartingFail(int uri, String msg);

    }

    /**
     * 搜索热点直播相关的回调.
     */
    public interface SearchTopicLive {
        /**
         * Failure for the topic live search, with the same int and message pair as the find
         * callbacks.
         */
        void onSearchTopicLiveFail(int uri, String msg);

        /**
         * hasMore has the same paging meaning as in FindHot.
         */
        void onSearchTopicLiveSuc(List<FeedItem> feedItem, boolean hasMore);
    }

    /**
     *搜索话题相关的回调.
     */
    public interface SearchTopic {
        /**
         * 搜索 成功,返回结果
         * @param keyword 搜索关键词
         * @param searchItems  搜索条目
         */
        void onTopicSearchResult(String keyword, List<TopicSearchItem> searchItems);

        /**
         * 搜索 业务服务器 返回 错误.
         * @param resCode resCode != 0
         * @param resMessage 相应的错误信息.
         */
        void onTopicSearchFailed(int resCode, String resMessage);
    }

    /**
     * 获取话题列表的相关回调.
     */
    public interface GetTopicList {
        /**
         * 获取话题列表成功.
         * @param topicInfos 话题列表
         */
        void onGetTopicListSuc(List<TopicInfo> topicInfos);

        /**
         * 获取话题列表失败.
         * @param resCode 错误码
         * @param failMsg 错误信息
         */
        void onGetTopicListFail(int resCode, String failMsg);
    }

    /**
     * 获取关注用户列表的相关回调.
     */
    public interface SearchFollowingUser {
        /**
         * 搜索 关注用户 回调.
         * @param keyword 搜索关键词
         * @param followingUserInfos 当前用户返回的关注列表.
         */
        void onFollowingUserSearchResult(String keyword, List<UserInfo> followingUserInfos);
    }

    /**
     * 搜索用户结果回调.
     */
    public interface SearchUser {
        /**
         * 搜索用户结果返回
         * @param keyword       搜索关键词
         * @param totalCount    搜索到的总结果数
         * @param userList      当前返回的数据列表
         */
        void onUserSearchResult(String keyword, int totalCount, List<UserInfo> userList);

        /**
         * Only a code and a message are passed; the keyword is not echoed, so a receiver cannot
         * tell which search failed if several overlap.
         */
        void onUserSearchFailed(int errorCode, String errorMsg);
    }

    /**
     * 获得话题房间详情列表回调.
     */
    public interface GetTopicLivings {

        /**
         * 获取成功.
         * @param topicLivingList 话题房间详情列表
         */
        void onGetTopicLivingsSuc(List<FeedItem> topicLivingList);

        /**
         * 获取失败.
         * @param resCode 错误码.
         * @param failMsg 错误信息.
         */
        void onGetTopicLivingsFail(int resCode, String failMsg);
    }
}
