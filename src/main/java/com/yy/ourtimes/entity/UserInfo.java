/*
 * Models one user's profile as serializable state reached through getters and setters, covering
 * identity, nick, avatar, gender, verification, counters, income and ranking. A user's identity is
 * the uid alone: equals and hashCode look only at uid. setSex restricts gender to MALE or FEMALE,
 * and getFirstLetter normalizes to upper case. The int constants serve as gender codes and as
 * values for recType. The applyStatus enum lists the byte codes stored in the int applyStatus
 * field.
 */
package com.yy.ourtimes.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户基本信息
 * 
 */
public class UserInfo implements Serializable {

	private static final String TAG = "UserInfo";

	/**
	 * The version id is fixed so serialized instances stay readable while it is unchanged.
	 * Changing it makes previously serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 10008L;

	/*  Gender  */
	public final static int GENDER_UNKNOWN = 0;
	public final static int MALE = 1;
	public final static int FEMALE = 2;

	private long uid;
	/**
	 * nick, signature and headerUrl start as empty strings, so a default-constructed user yields
	 * "" rather than null. The setters and the three-argument constructor can still store null.
	 */
	private String nick = "";
	private String signature = "";
	private String headerUrl = "";
    private String lid;//直播房间的id
	/**
	 * The default is FEMALE, and setSex also falls back to FEMALE. GENDER_UNKNOWN is therefore
	 * never stored through the setter.
	 */
	private int sex = FEMALE;
	private int constellation; // 星座 *
	private boolean verified; // 蓝V认证 *
	private int userSource; // 注册来源 *
	private long createTime; // 创建时间 *
	private long updateTime; // 更新时间 *
	private int score; // 践行度 *
    private int applyStatus;//申请状态
    private boolean hasFollowed;//是否已关注

	private int feedCount;//心情数
	private long fansCount;//粉丝数
	private long idolCount;//关注数
	private int likeCount;//喜欢数
	private int changeNameCount;//改名字次数
	private int changeSexCount;//改性别次数

    /*  直播后续新增  */

    /**
     * 用户账号
     */
    private String username;

    /**
     * 热度：打赏的总金额(单位yy币)
     */
    private long hotRate;
    /**
     * 收入
     */
    private String incomeDayCount;
    /**
     * 收入单位
     */
    private String incomeCountUnit;

    /**
     * recType is meant to hold one of LIVE_MASTER, LIKE_MASTER, IDOL_MASTER, FANS_MASTER or
     * RECOMMEND. The marker annotation has no members and does not limit values at runtime.
     */
    @RecTypeMarker
    private int recType;//用户推荐类型
    private long guestRate;//观看人数
    private int value;//直播打赏的金额  需要转换成 1.2k 这种格式
    private int rank;//排名
    /* 用户名首字母 */
    private String firstLetter;
    public String thirdPartyId;
    /**
     * Gson fills receiveLivePush from the JSON key "ps", not from the field name.
     */
    @SerializedName("ps")
    private boolean receiveLivePush;
    private String verifiedReason;

	public String getVerifiedReason() {
		return verifiedReason;
	}

	public void setVerifiedReason(String verifiedReason) {
		this.verifiedReason = verifiedReason;
	}

	public @interface RecTypeMarker {}
	public static final int LIVE_MASTER = 2; //对该用户喜好的
	public static final int LIKE_MASTER = 1; //被该用户喜欢得最多的
	public static final int IDOL_MASTER = 3; //该用户关注的人最多的
	public static final int FANS_MASTER = 4; //该用户粉丝最多的
	public static final int RECOMMEND = 0; //推荐用户，与token无关

	/**
	 * 申请状态
	 */
	public enum applyStatus {
		/**
		 * The enum shares its name with the int field applyStatus. Java keeps type and field names
		 * apart, so getApplyStatus returns the int. Compare it with values such as
		 * applyStatus.PASS.getValue(), which is 4.
		 */
		NONE(0x00), WAIT(0x01), REJECT(0x02), CANCEL(0x03), PASS(0x04);

		byte value;

		applyStatus(int value) {
			this.value = (byte) value;
		}

		public byte getValue() {
			return value;
		}
	}

	/**
	 * Gson uses this no-argument constructor when present, so the field initializers also apply to
	 * parsed objects for any keys absent from the JSON.
	 */
	public UserInfo() {
	}

	/**
	 * Assigns sex directly without going through setSex, so any int passed here is stored
	 * unchanged.
	 */
	public UserInfo(String nick, String headerUrl, int sex){
		this.nick = nick;
		this.headerUrl = headerUrl;
		this.sex = sex;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public long getGuestRate() {
		return guestRate;
	}

	public void setGuestRate(long guestRate) {
		this.guestRate = guestRate;
	}

	public int getRecType() {
		return recType;
	}

	public void setRecType(int recType) {
		this.recType = recType;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getIncomeCountUnit() {
		return incomeCountUnit;
	}

	public void setIncomeCountUnit(String incomeCountUnit) {
		this.incomeCountUnit = incomeCountUnit;
	}

	/**
	 * The income getter and setter read and write incomeDayCount. No separate income field exists,
	 * so these and the day-count value in toString are the same data.
	 */
	public String getIncomeCount() {
		return incomeDayCount;
	}

	public void setIncomeCount(String incomeDayCount) {
		this.incomeDayCount = incomeDayCount;
	}

	public long getHotRate() {
		return hotRate;
	}

	public void setHotRate(long hotRate) {
		this.hotRate = hotRate;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

	public int getFeedCount() {
		return feedCount;
	}

	public void setFeedCount(int feedCount) {
		this.feedCount = feedCount;
	}

	public int getChangeNameCount() {
		return changeNameCount;
	}

	public void setChangeNameCount(int changeNameCount) {
		this.changeNameCount = changeNameCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

    public long getFansCount() {
        return fansCount;
    }

    public void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public long getIdolCount() {
        return idolCount;
    }

    public void setIdolCount(long idolCount) {
        this.idolCount = idolCount;
    }

	public boolean isHasFollowed() {
		return hasFollowed;
	}

	public void setHasFollowed(boolean hasFollowed) {
		this.hasFollowed = hasFollowed;
	}

	public int getChangeSexCount() {
		return changeSexCount;
	}

	public void setChangeSexCount(int changeSexCount) {
		this.changeSexCount = changeSexCount;
	}

	public String getFirstLetter() {
		// Returns "" for null or empty input, otherwise upper case in the default locale; for
		// example "a" becomes "A".
		return TextUtils.isEmpty(firstLetter) ? "" : firstLetter.toUpperCase();
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		// setSex(1) stores MALE and setSex(2) stores FEMALE, but setSex(0) or setSex(5) stores
		// FEMALE (2), so callers cannot record an unknown gender.
		switch (sex) {
		case MALE:
		case FEMALE:
			this.sex = sex;
			break;
		default:
			this.sex = FEMALE;
			break;
		}
	}

	public int getConstellation() {
		return constellation;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public int getUserSource() {
		return userSource;
	}

	public void setUserSource(int userSource) {
		this.userSource = userSource;
	}

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isReceiveLivePush() {
		return receiveLivePush;
	}

	public void setReceiveLivePush(boolean receiveLivePush) {
		this.receiveLivePush = receiveLivePush;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || !(o instanceof UserInfo)) return false;
		UserInfo info = (UserInfo) o;
		// Equality needs a non-zero uid. Two users both with uid 0 are unequal unless they are the
		// same instance, which keeps unfilled profiles from matching each other.
		return getUid() != 0 && getUid() == info.getUid();
	}

	@Override
	public int hashCode() {
		long id = getUid();
		// Folds the 64-bit uid into 32 bits by XORing its high and low halves. uid 5 gives 5, and
		// uid 1L<<32 gives 1. Users equal by uid therefore share a hash.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"incomeDayCount='" + incomeDayCount + '\'' +
				", incomeCountUnit='" + incomeCountUnit + '\'' +
				", applyStatus=" + applyStatus +
				", lid='" + lid + '\'' +
				", username='" + username + '\'' +
				", feedCount=" + feedCount +
				", changeNameCount=" + changeNameCount +
				", changeSexCount=" + changeSexCount +
				", likeCount=" + likeCount +
				", fansCount=" + fansCount +
				", idolCount=" + idolCount +
				", hasFollowed=" + hasFollowed +
				", uid=" + uid +
				", nick='" + nick + '\'' +
				", signature='" + signature + '\'' +
				", headerUrl='" + headerUrl + '\'' +
				", sex=" + sex +
				", constellation=" + constellation +
				", verified=" + verified +
				", userSource=" + userSource +
				", createTime=" + createTime +
				", updateTime=" + updateTime +
				", firstLetter='" + firstLetter + '\'' +
				'}';
	}
}
