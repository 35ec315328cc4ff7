/*
 * Sends the app's user and relationship requests and keeps them in one injected model: profile
 * fetch and edits, follow and unfollow, fan, idol, liked and replay lists, income and withdrawal
 * records, reports and verification. Almost every public method logs, builds a request object, and
 * hands an endpoint path, that object and a new callback to the injected ApiClient. The callback
 * is built from this model, an expected result Class or a type from a token helper, and caller
 * values such as a list position or load-more flag. Reads of the current user and the follow cache
 * go to the injected UserStore, and profile uploads go to ProfileUploader. followListeners is the
 * only collection this class keeps itself.
 */
package com.yy.ourtimes.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.entity.FollowInfo;
import com.yy.ourtimes.entity.FollowResult;
import com.yy.ourtimes.entity.IncomeInfo;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.model.http.ProfileUploader;
import com.yy.ourtimes.model.http.UserStore;
import com.yy.ourtimes.model.request.user.AvatarRequest;
import com.yy.ourtimes.model.request.user.CertificationRequest;
import com.yy.ourtimes.model.request.user.CheckFollowRequest;
import com.yy.ourtimes.model.request.user.FansListRequest;
import com.yy.ourtimes.model.request.user.FollowAdvRequest;
import com.yy.ourtimes.model.request.user.FollowByIdRequest;
import com.yy.ourtimes.model.request.user.FollowListRequest;
import com.yy.ourtimes.model.request.user.GenderRequest;
import com.yy.ourtimes.model.request.user.IdolPushRequest;
import com.yy.ourtimes.model.request.user.IncomeHistoryRequest;
import com.yy.ourtimes.model.request.user.IncomeRequest;
import com.yy.ourtimes.model.request.user.IntFieldRequest;
import com.yy.ourtimes.model.request.user.LikedListRequest;
import com.yy.ourtimes.model.request.user.LikedMeRequest;
import com.yy.ourtimes.model.request.user.NicknameRequest;
import com.yy.ourtimes.model.request.user.ReplayRequest;
import com.yy.ourtimes.model.request.user.ReportRequest;
import com.yy.ourtimes.model.request.user.ResetAccountRequest;
import com.yy.ourtimes.model.request.user.SignatureRequest;
import com.yy.ourtimes.model.request.user.TopFansRequest;
import com.yy.ourtimes.model.request.user.UidListRequest;
import com.yy.ourtimes.model.request.user.UidRequest;
import com.yy.ourtimes.model.request.user.UsernameRequest;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class UserModel extends BaseModel implements LoginCallback.Login {

	private static final String TAG = "UserModel";

	private static final String USER_GET_PATH = "/user/get";

	/**
	 * Set by the InjectBean injection and used by nearly every request method, so it must be in
	 * place before any of them runs; uploadProfile and refreshFollowList use other beans instead.
	 */
	@InjectBean
	ApiClient httpClient;

	@InjectBean
	UserStore userStore;

	@InjectBean
	LiveModel liveModel;

	@InjectBean
	private Context appContext;

	@InjectBean
	private ProfileUploader profileUploader;

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and an entry stays until
     * removeFollowListener is called with it.
     */
    Set<FollowListener> followListeners = new HashSet<>();

	/**
	 * The SerializedName annotations tie the fields to the JSON keys lid and token; with no
	 * setters and no constructor arguments, the fields can only be filled by reflection such as
	 * Gson's.
	 */
	public static class UserLiveShowData implements CmdParam {
        @SerializedName("lid")
        private String mLid;

        @SerializedName("token")
        private String mToken;

        public String getLid() {
			return mLid;
		}

		public String getToken() {
			return mToken;
		}

		@Override
		public String toString() {
			return "UserLiveShowData{" +
					"mLid='" + mLid + '\'' +
					", mToken='" + mToken + '\'' +
					'}';
		}
	}

	/**
	 * Immutable pair of two uids: both fields are final and set only by the constructor.
	 */
	static class GetLidOfUserData implements CmdParam {
		public final long uid;
		public final long anchorUid;

		public GetLidOfUserData(long uid, long anchorUid) {
			this.uid = uid;
			this.anchorUid = anchorUid;
		}
	}

    /**
     * Package-private contract keyed by the other user's uid; implementations are held in
     * followListeners.
     */
    interface FollowListener {
        void onFollow(long uid);
        void onCancelFollow(long uid);
    }

	public void setIdolPushStatus(final int pos,final long uid, final boolean pushStatus) {
		// The push choice is counted before the request is sent, so the statistic is recorded even
		// if the request later fails; pos and pushStatus go only to SetIdolPushCallback, which
		// expects an untyped Object result.
		LiveStatHelper.INSTANCE.statReceiveLivePush(uid,pushStatus);
		httpClient.request("/user/relation/updateIdolPushStatus", new IdolPushRequest(uid, pushStatus),
                new SetIdolPushCallback(this, Object.class, pos, pushStatus));
	}

    public UserInfo getCurrentUserInfo() {
        return userStore.getCurrentUser();
    }

    public void clearCurrentUser() { userStore.clearCurrentUser(); }

    public Observable<UserLiveShowData> getUserLiveShowData(long uid) {
        // The signed-in uid is read now, when this method is called, not when the Observable is
        // subscribed; Observable.create then runs LiveShowDataObservable once for each subscriber.
        long myUid = LoginManager.getInstance().getUid();
        return Observable.create(new LiveShowDataObservable(this, myUid, uid));
    }

    public void fetchUserInfo(long uid, int pos) {
        Logger.info(TAG,"get user info--------------------->: %d",uid);
        // pos is never sent to the server; it is only handed to UserInfoCallback along with the
        // expected UserInfo class.
        httpClient.request("/user/get4IndexPage", new UidRequest(uid), new UserInfoCallback(
                this, UserInfo.class, pos));
    }

	public void fetchFansList(long tid, String rid, boolean isLoadMore, int beginPos){
        Logger.info(TAG,"get  fans list ---------------------->"+"tid"+tid+",rid="+rid +",isLoadMore ="+isLoadMore );
        // tid and rid go into the request, while beginPos and isLoadMore stay local and go to
        // FansListCallback together with the type built by FansTypeToken.
        httpClient.request("/user/relation/getFans", new FansListRequest(tid, rid),
                new FansListCallback(
                        this, new FansTypeToken(this).getType(), beginPos, isLoadMore));
    }

    /**
     * 获取我关注的全部主播。
     */
    public void fetchMyFollowList() {
        // Uses an empty rid, a page size of 1000 and position 0 through the five-argument
        // overload.
        fetchFollowList(LoginManager.getInstance().getUid(), "", 1000, false, 0);
    }

    /**
     * 获取TA关注的主播列表。
     *
     * @param uid 需要获取用户的uid。
     * @param rid 用于分页的拉取。
     */
	public void fetchFollowList(long uid, String rid, int pos, boolean isLoadMore) {
        // Argument order differs from the five-argument overload: pos is third here, so
        // fetchFollowList(42, "", 3, true) becomes fetchFollowList(42, "", 20, true, 3), a page of
        // 20 reported at position 3.
        fetchFollowList(uid, rid, 20, isLoadMore, pos);
    }

    /**
     * 获取TA关注的主播列表。
     *
     * @param uid 需要获取用户的uid。
     * @param rid 用于分页的拉取。
     * @param count 每页的数目。
     */
    public void fetchFollowList(long uid, String rid, int count, boolean isLoadMore, int pos) {
		Logger.info(TAG, "get  follow list ---------------------->" + "tid" + uid + ",rid=" + rid + ",isLoadMore =" + isLoadMore);
		// Unlike fetchFansList, the uid is handed to the callback as well as to the request,
		// together with pos and isLoadMore.
		httpClient.request("/user/relation/getIdols", new FollowListRequest(uid, rid, count),
                new FollowListCallback(
                        UserModel.this, new FollowTypeToken(UserModel.this).getType(), pos, uid, isLoadMore));
	}

    /**
     * Fetches the signed-in user's own profile (GetMyInfo, and the stored profile is refreshed).
     */
    public void queryMyInfo() {
        // Reuses fetchUserInfo with the signed-in uid and position 0, so the result goes through
        // the same endpoint and UserInfoCallback as any other profile fetch.
        fetchUserInfo(LoginManager.getInstance().getUid(), 0);
    }

    public boolean isFollowing(long uid) {
        return userStore.isFollowing(uid);
    }

    public ArrayList<FollowInfo> getCachedFollowList() { return userStore.getFollowList(); }

    public void refreshFollowList() {
        // Goes through UserStore rather than ApiClient, with the same empty rid and count 1000 as
        // fetchMyFollowList; no callback from this class takes part.
        userStore.fetchFollowList(LoginManager.getInstance().getUid(), "", 1000);
    }

	public void fetchMyRelations(){
        Logger.info(TAG,"get  getMyRelations ---------------------->");
        // Sends -1L as the uid rather than the signed-in uid; MyRelationsCallback gets no
        // position.
        httpClient.request("/user/relation/getMyRelations", new UidRequest(-1L),
                new MyRelationsCallback(this, UserInfo.class));
	}

    public void follow(long uid, int pos, CommonStatHelper.FollowFrom from){
        followWithSource(uid, null, pos, from);
    }

    public void followWithSource(long uid, String source, final int pos, CommonStatHelper.FollowFrom from){

        // The follow is counted by origin before the request goes out, so it is tracked even when
        // the request fails.
        CommonStatHelper.INSTANCE.trackFollow(from);
        Logger.info(TAG, "follow uid--------------->: %d", uid);

        Object params;
        // With a non-empty source the body carries the signed-in uid, the target uid and the
        // source; otherwise only the target uid. Both bodies go to the same followAdv path.
        if (!StringUtils2.isEmpty(source)) {
            params = new FollowAdvRequest(LoginManager.getInstance().getUid(), uid, source);
        } else
            params = new FollowByIdRequest(uid);

        // FollowAdvCallback receives the target uid and pos, not the source, and expects a
        // FollowResult.
        httpClient.request(
                "/user/relation/followAdv",
                params,
                new FollowAdvCallback(this, FollowResult.class, uid, pos));
    }

    void addFollowListener(FollowListener listener) {
        followListeners.add(listener);
    }

    void removeFollowListener(FollowListener listener) {
        followListeners.remove(listener);
    }

	public void followMany(List<Long> dataList){
        // A null list throws at dataList.size() before any request is made; the same list is
        // handed to FollowManyCallback as well as to the request.
        Logger.info(TAG,"get  followMany ---------------------->"+"dataSize:"+dataList.size() );
        httpClient.request("/user/relation/followMany", new UidListRequest(dataList),
                new FollowManyCallback(this, Object.class, dataList));

	}

	public void cancelFollowMany(List<Long> dataList){
        // Mirror of followMany on the cancel path, with the same behaviour on a null list.
        Logger.info(TAG,"get  cancelFollowMany ---------------------->"+"dataSize:"+dataList.size() );
        httpClient.request("/user/relation/cancelFollowMany", new UidListRequest(dataList),
                new CancelFollowManyCallback(this, Object.class, dataList));

	}

	public void cancelFollow(long uid, int pos){
        cancelFollowWithSource(uid, null, pos);
    }

    public void cancelFollowWithSource(long uid, String source, int pos){
        Logger.info(TAG, "cancel follow---------------->, uid: %d", uid);

        // Builds the body exactly as followWithSource does, but posts to cancelFollow and records
        // no follow statistic.
        Object params;
        if (!StringUtils2.isEmpty(source))
            params = new FollowAdvRequest(LoginManager.getInstance().getUid(), uid, source);
        else
            params = new FollowByIdRequest(uid);

		httpClient.request("/user/relation/cancelFollow",params,
                new CancelFollowCallback(UserModel.this, Object.class, uid, pos));
	}

	private String getLoginAccount() {
		String uname = null;
		// Returns LoginManager's account only for login type -1, the type getUserSourceValue maps
		// to PHONE; every other type leaves uname null.
		switch (LoginManager.getInstance().getLoginType()) {
			case -1:
				uname = LoginManager.getInstance().getAccount();
				break;
			default:
				break;
		}
		return uname;
	}

	private int getUserSourceValue() {
		UserSource source;
		// Types -4 and 1 both give WEIBO, -1 gives PHONE, 3 gives WECHAT, and any other type falls
		// through to NONE; for example, type 3 returns UserSource.WECHAT.getValue().
		switch (LoginManager.getInstance().getLoginType()) {
			case -4:
			case 1:
				source = UserSource.WEIBO;
				break;
			case -1:
				source = UserSource.PHONE;
				break;
			case 3:
				source = UserSource.WECHAT;
				break;
			default:
				source = UserSource.NONE;
				break;
		}
		return source.getValue();
	}

	public void updateNickname(String nickname,int pos){
		NicknameRequest param = new NicknameRequest(nickname);
        // Every profile edit posts to the same addOrUpdate path; only the request class and the
        // callback class differ, and pos goes only to the callback.
        httpClient.request("/user/addOrUpdate", param, new UpdateNicknameCallback(this, UserInfo.class, pos));

	}

	/**
	 * The user's ID (username), which the server lets change once.
	 */
	public void updateUsername(String username, int pos) {
		// Reuses UpdateNicknameCallback, so a username change is reported through the same handler
		// as a nickname change.
		httpClient.request("/user/addOrUpdate", new UsernameRequest(username), new UpdateNicknameCallback(this, UserInfo.class, pos));
	}

	public void updateSignature(final String signature,int pos){
        SignatureRequest param = new SignatureRequest(signature);
        httpClient.request("/user/addOrUpdate", param, new UpdateSignatureCallback(this, UserInfo.class, pos));
    }

    public void updateAvatar(String pic_url,int pos){
        AvatarRequest param = new AvatarRequest(pic_url);
        httpClient.request("/user/addOrUpdate", param, new UpdateAvatarCallback(this, UserInfo.class, pos));
    }

    public void updateIntField(int field,int position){
        IntFieldRequest param = new IntFieldRequest(field);
        httpClient.request("/user/addOrUpdate", param, new UpdateIntFieldCallback(this, UserInfo.class, position));
    }

    public void updateGender(String gender,int position){
        GenderRequest param = new GenderRequest(gender);
        httpClient.request("/user/addOrUpdate", param, new UpdateGenderCallback(this, UserInfo.class, position));
    }
	public void fetchLikedList(long anchorUid,int currentPageSize,long minLikeCount,int propId,boolean isLoadMore,int position){
        Logger.info(TAG,"get  getLikedList ---------------------->"+"tid="+anchorUid+",miniLikedCount="+minLikeCount+",isLoadMore ="+isLoadMore +",page="+propId );
        // Shares the likedMe path with fetchLikedMeByPage but sends anchor uid, page size, minimum
        // like count and propId; isLoadMore and position go only to LikedListCallback.
        httpClient.request("/user/likedMe", new LikedListRequest(anchorUid, currentPageSize, minLikeCount, propId),
                new LikedListCallback(this, new LikedListTypeToken(this).getType(), isLoadMore, position));

	}

	public void uploadProfile(String path){
        Logger.info(TAG,"get  uploadProfile ---------------------->"+"path =" +path );
        // Goes through ProfileUploader, not ApiClient; UploadProfileCallback gets only this model,
        // with no result class or position.
        profileUploader.upload(path, new UploadProfileCallback(this));
	}

    public void checkFollowStatus(final long uid, int pos){
        Logger.info(TAG, "check is followed, uid: %d", uid);
        // Expects a Boolean result; uid and pos are kept for CheckFollowCallback.
        httpClient.request("/user/relation/checkFollow", new CheckFollowRequest(uid),
                new CheckFollowCallback(this, Boolean.class, uid, pos));
    }

    public void reportUser(long uid,String content){
        Logger.info(TAG,"get  reportUser ---------------------->"+"otherId ="+uid+",content = " +content);
        httpClient.request("/user/report", new ReportRequest(uid, content), new ReportUserCallback(this, Object.class));
    }

    public void fetchIncomeInfo(){
        Logger.info(TAG,"get  getIncomeInfo ---------------------->");
        // IncomeRequest takes no arguments; IncomeInfoCallback expects an IncomeInfo.
        httpClient.request("/userincome/getMine", new IncomeRequest(), new IncomeInfoCallback(this, IncomeInfo.class));
    }

	public void updateIncomeAccount(String adress,int accountType){
        Logger.info(TAG,"get  updateIncomeAccount ---------------------->"+"accountNum = "+adress+",accountType = "+accountType);
        // The result type is Object, so ResetAccountCallback gets no typed body.
        httpClient.request("/userincome/resetWithdrawAccount", new ResetAccountRequest(adress, accountType),
                new ResetAccountCallback(this, Object.class));
	}

	public void fetchIncomeHistory(int accountType,String lastWid){
        Logger.info(TAG,"get  getIncomeHistoryRecord ---------------------->"+"lastWid = "+lastWid+",accountType = "+accountType);
        // lastWid is passed through unchanged; the callback receives a type from
        // IncomeHistoryTypeToken rather than a Class.
        httpClient.request("/userincome/findWithdrawHistory", new IncomeHistoryRequest(accountType, lastWid),
                new IncomeHistoryCallback(this, new IncomeHistoryTypeToken(this).getType()));

	}


	public void fetchLikedMeByPage(long uid,int propID,int currentPage,int pageSize){
        // Asks for an explicit page number and size instead of fetchLikedList's minimum-like-count
        // form, and logs nothing.
        httpClient.request("/user/likedMe", new LikedMeRequest(uid, propID, currentPage, pageSize), new LikedMeCallback(
                this, new LikedMeTypeToken(this).getType()));
	}

	public void applyVerification(String fileName, String phoneNumber){
        Logger.info(TAG,"get  certification ---------------------->"+"picUrl = "+fileName+",phoneNum = "+phoneNumber);
        httpClient.request("/user/applyVerification",
                new CertificationRequest(fileName, phoneNumber), new VerificationCallback(this, Object.class));
	}

	public void fetchTopFans(){
		Logger.info(TAG,"getTopFansInfo---------------------->");
        httpClient.request("/rank/topFans", new TopFansRequest(), new TopFansCallback(this, new TopFansTypeToken(this).getType()));

	}

	public void fetchReplayList(long tid,int pos){
		Logger.info(TAG,"getReplayList---------------------->");
		httpClient.request("/user/replayVideos", new ReplayRequest(tid), new ReplayListCallback(this, new ReplayTypeToken(this).getType(),pos));

	}

	public String trimOrBlank(String str) {
		// Never returns an empty string: input that trims to nothing, such as "   ", becomes a
		// single space, and other input is trimmed, so "  ab " gives "ab". A null str throws
		// NullPointerException at str.trim().
		return "".equals(str.trim()) ? " " : str.trim();
	}

    /**
     * All three login callbacks are empty, so login events leave this model's state unchanged.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onBaseInfoNotFilled() {

    }
}
