package com.zennorix.huijiao.hotline.room.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.zennorix.huijiao.hotline.room.refactor.RoomApi;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the expressions users may send, PAGE_SIZE a page, and sends the one chosen to the room,
 * whose users see it on the sender's seat.
 */
public class ExpressionPresenter {

    public static final int PAGE_SIZE = 10;

    private final ExpressionContract.View view;

    public ExpressionPresenter(ExpressionContract.View view) {
        this.view = view;
    }

    public void requestExpression() {
        RoomApi.queryExpressionList(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                List<List<ExpressionInfo>> pages = new ArrayList<>();
                JSONArray list = response.getJSONArray("expressions");
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (i % PAGE_SIZE == 0) {
                        pages.add(new ArrayList<>());
                    }
                    pages.get(pages.size() - 1).add(ExpressionInfo.fromJson(list.getJSONObject(i)));
                }
                view.onRequestExpInfoSuccess(pages);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                return true;
            }
        });
    }

    public void pushExpressionMsg(ExpressionInfo expressionInfo) {
        RoomApi.sendExpression(RoomData.getInstance().getRoomSid(), expressionInfo.getEmotionConfig().getId(),
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        ToastUtil.showToast(response == null ? "发送失败" : response.getString("errorMsg"));
                        return true;
                    }
                });
    }
}
