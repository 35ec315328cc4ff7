package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.entity.IncomeInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.IncomeHistoryRecord;
import com.yy.ourtimes.entity.ReplayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息相关的回调.
 */
public interface UserInfoCallback {

    /**
     * 获取个人信息的回调.
     */
    public interface GetMyInfo {
        /**
         * 获取个人信息成功.
         *
         * @param userInfo 当前用户返回的个人信息
         */
        void getMyInfoSuccess(UserInfo userInfo);

        /**
         * 获取失败.
         *
         * @param resCode  resCode != 0
         * @param errorMsg 返回的错误信息
         */
        void getMyInfoFailed(int resCode, String errorMsg);
    }

    /**
     * 获取他人信息的回调.
     */
    public interface GetOthersInfo {
        /**
         * 获取他人信息的回调.
         *
         * @param userInfo  其他人的用户信息
         * @param requestId 请求标识Id, 原样返回
         */
        void getOthersInfoSuccess(UserInfo userInfo, int requestId);

        /**
         * 获取他人信息的回调.
         *
         * @param errorCode 失败的ErrorCode
         * @param errorMsg  错误信息
         * @param requestId 请求标识Id, 原样返回
         */
        void getOthersInfoFailed(int errorCode, String errorMsg, int requestId);

    }

    /**
     * 获取自己和他人的关注关系的回调.
     */
    public interface GetMyRelations {
        /**
         * 获取我和他人的关注关系.
         *
         * @param userInfo 你和其他人的关注关系.
         */
        void getRelationsSuc(UserInfo userInfo);

        /**
         * 获取我和他人关系失败。 失败后的返回码，服务器返回的错误信息.
         *
         * @param errorCode 失败的ErrorCode
         * @param errorMsg  错误信息
         */
        void getRelationsFailed(int errorCode, String errorMsg);
    }


    /**
     * 获取用户粉丝列表
     */
    public interface FansList {
        /**
         * 获取用户粉丝列表
         *
         * @param fansList 当前用户返回的粉丝列表.
         * @param total
         * @param hasMore  是否还有更多
         */
        void getFansListSuccess(ArrayList<FollowInfo> fansList, int total, boolean hasMore);

        /**
         * 获取用户粉丝列表失败.
         *
         * @param code      失败后返回的错误码
         * @param msg       失败后返回的错误信息
         * @param requestId 请求标识Id, 原样返回
         */
        void getFansListFailed(int code, String msg, int requestId);
    }


    /**
     * 获取 关注列表 回调.
     */
    public interface FollowList {

        /**
         * 获取 关注列表 ,成功.
         *
         * @param followingList 用户返回信息列表
         * @param total         总关注列表条目
         * @param offset        列表记录游标
         * @param hasMore       是否还有更多条目
         */
        void getFollowListSuccess(ArrayList<FollowInfo> followingList, int total, long offset, boolean hasMore);

        /**
         * 获取 关注列表 , 失败.
         *
         * @param resCode   失败的 错误码
         * @param msg       失败后的原因
         * @param requestId 请求标识Id, 原样返回
         */
        void getFollowListFailed(int resCode, String msg, int requestId);
    }

    /**
     * 关注某个人请求结束后.
     */
    public interface FollowSomeBody {
        /**
         * 关注某人成功回调.
         *
         * @param uid  被关注人的 uid
         * @param type 请求 Type.
         */
        void followSomeBodySuccess(long uid, int type);

        /**
         * 关注某人失败.
         *
         * @param uid       被关注人的 uid
         * @param resMsg    失败的原因。
         * @param resCode   失败后的code
         * @param requestId 请求 Type.
         */
        void followSomeBodyFailed(long uid, String resMsg, int resCode, int requestId);
    }


    /**
     * 批量关注请求的回调.
     */
    public interface FollowMany {
        /**
         * 批量关注成功.
         *
         * @param uids 所有被关注的用户列表
         */
        void followManySuc(List<Long> uids);

        /**
         * 批量关注失败.
         *
         * @param errorCode 错误码
         * @param errorMsg  错误提示
         */
        void followManyFail(int errorCode, String errorMsg);
    }


    /**
     * Batch counterpart of CancelFollowSomeBody; on success the uids list carries the users that
     * were unfollowed, matching FollowMany.
     */
    public interface CancelFollowMany {
        /**
         * Receives the list of user ids that were unfollowed.
         */
        void cancelFollowManySuccess(List<Long> uids);

        /**
         * No uids are passed on failure, so the receiver must keep the ids it sent if it needs to
         * roll the UI back.
         */
        void cancelFollowManyFailed(int errorCode, String errorMsg);
    }

    /**
     * 取消关注某个人请求结束后.
     */
    public interface CancelFollowSomeBody {
        /**
         * 取消关注某人成功回调.
         *
         * @param uid  被取消关注的人的 uid
         * @param type 请求 Type.
         */
        void cancelFollowSomeBodySuccess(long uid, int type);

        /**
         * 取消关注某人失败.
         *
         * @param uid       被取消关注的人的 uid
         * @param code      失败的错误码
         * @param errorMsg  失败后的host给出的错误信息
         * @param requestId 请求 Type.
         */
        void cancelFollowSomeBodyFailed(long uid, int code, String errorMsg, int requestId);
    }

    /**
     * 获得喜欢用户列表.
     */
    public interface getLikedList {
        /**
         * The parameter order is hasMore then total, the reverse of FansList's total then hasMore;
         * match positions when implementing.
         */
        void getLikedListSuccess(ArrayList<FollowInfo> follows,  boolean hasMore,  int total);

        /**
         * requestId is passed back unchanged so the receiver can match the failure to its request.
         */
        void getLikedListFailed(int code, String message, int requestId);
    }


    /**
     * 更新用户信息
     */
    public interface UpdateUserInfo {

        /**
         * 更新信息成功
         */
        void updateInfoSuccess(UserInfo userInfo, int type);

        /**
         * 更新信息失败
         * @param code
         * @param msg
         */
        void updateInfoFailed(int code, String msg, int type);
    }

    /**
     * 查询是否已关注他人的回调
     */
    public interface isFollowed {
        /**
         * userId and requestId identify which query the answer belongs to, since several checks
         * may be in flight at once.
         */
        void isFollowed(boolean isFollowed, long userId, int requestId);

        /**
         * No userId is passed on failure, so only requestId ties it back to the query.
         */
        void checkedFailed(int resCode, String message, int requestId);
    }

    /**
     * 将用户信息更新到sp
     */
    public interface updateMyUserInfoToSp {

        /**
         * 需要同步到sp的用户信息
         */
        void updateMyUserInfo(UserInfo userInfo);
    }

    /**
     * 资产认证后的接受页面
     */
    public interface ApplyCertification {

        /**
         * 申请 成功
         */
        void applyCertificationSuccess();

        /**
         * 失败
         * @param code
         * @param msg
         */
        void applyCertificationFailed(int code , String msg);
    }


    /**
     * 获取历史收益列表后的回调
     */
    public interface GetHistoryIncomeRecord {

        /**
         *  历史收益读取成功
         * @param incomeHistoryRecords 历史收益账单
         */
        void getHistoryIncomeRecordSuccess(ArrayList<IncomeHistoryRecord> incomeHistoryRecords);

        /**
         * 历史收益获取失败
         * @param code
         * @param msg
         */
        void getHistoryIncomeRecordFailed(int code , String msg);
    }

    /**
     * 设置默认账户后面的回调
     */
    public interface UpDateIncomeAccount {

        /**
         * 更新默认账户成功
         */
        void UpDateIncomeAccountSuccess();

        /**
         * 默认账户更新失败
         * @param code
         * @param msg
         */
        void UpDateIncomeAccountFailed(int code , String msg);
    }

    /**
     * 设置当前房间是否接受推流
     */
    public interface SetReceivePushCallBack {
        /**
         * 设置是否接受推流成功
         * @param selectedMode 当前是否开启接受推流模式
         * @param msg
         */
        void onSetReceivePushSuccess(int msg, boolean selectedMode);

        /**
         *  设置是否接受直播失败
         *   @param resCode 失败后的错误Code
         * @param selectedMode 当前是否开启接受推流模式
         * @param reMsg  失败后业务服务器返回的错误信息.
         */
        void onSetReceivePushFailed( int selectedMode, int resCode, String reMsg);
    }

    /**
     * 获取当前区间收益
     */
    public interface GetIncomeInfo {

        /**
         * 前区间收益
         */
        void getIncomeInfoSuccess(IncomeInfo Info);

        /**
         * 收入获取失败
         * @param code
         * @param msg
         */
        void getIncomeInfoFailed(int code , String msg);
    }

    /**
     * 举报他人的回调
     */
    public interface ReportSomeBody {

        /**
         * 举报他人的回调
         */
        void reportSuccess();

        /**
         * 举报失败
         * @param code
         * @param msg
         */
        void reportFailed(int code , String msg);
    }

    /**
     * 获得用户的礼物贡献粉丝
     */
    public interface GetTopFansInfo {

        /**
         * 获得用户的礼物贡献粉丝成功
         */
        void getTopFansInfoSuccess(ArrayList<UserInfo> userInfos);

        /**
         * 获得用户的礼物贡献粉丝失败
         * @param code
         * @param msg
         */
        void getTopFansInfoFailed(int code , String msg);
    }

    /**
     * 更新资料图片的回调
     */
    public interface UploadProfile {

        /**
         * 上传文件成功
         */
        void uploadProfileSuc(final String URL);

        /**
         * 上传文件失败
         */
        void uploadProfileFail(final String msg);
    }

    /**
     * 回放回调
     */
    public interface GetReplayList {

        /**
         * 获取回放列表成功
         * @param replayInfos
         * @param total
         */
        void getReplayListSuccess(final ArrayList<ReplayInfo> replayInfos, final int total);

        /**
         * 获取回放失败
         * @param code
         * @param msg
         * @param requestID
         */
        void getReplayListFailed(int code, String msg, int requestID);
    }

    /**
     * 更新资料时，头像更新了
     */
    public interface AvatarUpdate{


        /**
         * Fired after a profile update changes the avatar; url is the new avatar location.
         */
        void onAvatarUpdated(final String url);

    }

    /**
     * 谁喜欢我
     */
    public interface GetLikeMe {


        /**
         * Failure of the who-liked-me query: server result code and message.
         */
        void getLikeMeFail(int resCode, String resMsg);

        /**
         * Unlike the other list callbacks, no hasMore or total is passed.
         */
        void getLikeMeSuc(List<UserInfo > userInfos);

    }

    /**
     * The type tells the receiver what kind of content changed, and msg carries the related text.
     */
    public interface UpdateMsg {

        //内容和活动等的更新
        void updateMsg(int type, String msg);
    }
}
