package com.yy.ourtimes.model.callback.rank;

import com.yy.ourtimes.entity.IntimacyInfo;
import com.yy.ourtimes.entity.RankItem;

import java.util.List;

/**
 * 排名列表相关的回调.
 */
public interface RankListCallback {

    /**
     * 获得排名列表成功的回调.
     *
     * @param rankList  请求到的排名列表
     * @param totalSize 总数
     */
    public void getRankListSuccess(List<RankItem> rankList, int totalSize);

    /**
     * 获得排名列表失败回调.
     *
     * @param resCode   失败的错误码
     * @param msg       失败的错误信息
     * @param requestId 请求标识Id, 原样返回
     */
    public void getRankListFailed(int resCode, String msg, int requestId);

    /**
     * Nested in RankListCallback but separate from it, so an implementation can handle intimacy
     * results without the rank list methods.
     */
    interface FansIntimacyCallBack {
        //获得粉丝亲密度
        void getIntimacyListSuccess(IntimacyInfo userIntimacyInfo, int requestId);

        //获取失败
        void getIntimacyListFailed(int resCode, String msg, int requestId);

    }
}
