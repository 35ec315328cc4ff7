package com.yy.ourtimes.model.callback.rank;

/**
 * 排行列表中关注状态改变后的回调
 */
public interface OnRankListFollowStatusChangeCallback {


    /**
     * 关注状况改变以后回调.
     * @param uid 用户uid
     * @param followSuc true关注成功 false取消关注成功
     * @param position item在列表中的位置.
     */
    void onFollowStatusChange(long uid, boolean followSuc, int position);
}
