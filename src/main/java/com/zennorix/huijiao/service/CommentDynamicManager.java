/*
 * Sends dynamic comments and replies. Each comment gets a millisecond sequence, is handed to
 * DynamicManager.commentDynamic, and is then posted to addDynamicComment.html on a TaskExecutor
 * task. On success the local record is given the server's comment id and observers get state 0. On
 * a server error the local comment is deleted, observers get state 2, and some error codes show a
 * toast. With no response the record is marked unsent and observers get state 3. rePublishComment
 * resends the comments DynamicManager reports as failed, with isRetry set.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.observer.CommentSendObservers;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;

/**
 *
 * 动态评论业务管理类
 *
 */
public class CommentDynamicManager {

    /** TAG */
    public static String TAG = "CommentDynamicManager";
    /** 动态管理类 */
    private DynamicManager dynamicManager;

    /** 评论动态管理类 */
    private static CommentDynamicManager commentDynamicManager = new CommentDynamicManager();

    /** 私有化构造器 */
    private CommentDynamicManager() {
        // The DynamicManager singleton is looked up once here and used by every method below.
        dynamicManager = DynamicManager.getInstance();
    }

    /** 评论动态管理类获取实例 */
    public static CommentDynamicManager getInstance() {
        // The instance is created eagerly when the class loads, so this getter needs no lazy-init
        // check.
        return commentDynamicManager;
    }

    /**
     * 评论
     *
     * @param comment 评论信息
     * @param notSync 是否延迟500毫秒再提交评论
     */
    public void commentAndReply(final DynamicReaction comment, final boolean notSync) {
        // The stamping, local save and request all run on a TaskExecutor task, so the caller's
        // thread never waits on them.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The sequence is set before the local save so that the stored comment and the
                // "sequence" request parameter carry the same value.
                comment.setSequence(String.valueOf(System.currentTimeMillis()));
                dynamicManager.commentDynamic(comment);
                // When notSync is true, the request is scheduled through TaskExecutor's delayed
                // overload with 500 ms, as the javadoc describes. Otherwise it is sent at once on
                // the current task.
                if (notSync) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestNet(comment, false);
                        }
                    }, 500);
                } else {
                    requestNet(comment, false);
                }
            }
        });
    }

    /**
     * 请求评论接口
     *
     * @param comment 评论内容
     * @param isRetry 是否为重试的内容
     */
    public void requestNet(final DynamicReaction comment, boolean isRetry) {
        // The comment's fields go out as form parameters. isRetry is encoded as "1" or "0", and
        // the voice fields are sent even for text comments.
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addDynamicComment.html"), null,true,false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        LogUtil.i(TAG, "addDynamicComment success..");
                        // The server-assigned id replaces the local msgId: it is used for the
                        // success update and reported to observers in place of the local id.
                        long dynamicCommentId = response.getLong("dynamicCommentId");
                        dynamicManager.commonDynamicResult(comment.getUserId(),
                                comment.getDynamicId(), comment.getMsgId(), true, dynamicCommentId);
                        // 通知消息生命周期更新
                        CommentSendObservers.onCommentSendChanged(comment.getUserId(), comment.getDynamicId(),
                                comment.getDynamicCreateOn(), false, comment.getMsgId(), 0, dynamicCommentId);

                        // 打点
                        int type = ConfigPrefs.getInstance().getInt("DYNAMIC_VOICE_SHOW_TYPE");
                        // The event carries four values. Example: a text comment (no audio file
                        // name) on dynamic 42, sent while the detail screen shows, with
                        // DYNAMIC_VOICE_SHOW_TYPE 1, reports "42","1","1","2".
                        NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.DYNAMIC_COMMENT_EVENT,
                                new String[]{comment.getDynamicId() + "",
                                        comment.getAudio() == null || StringUtil.isEmpty(comment.getAudio().getFileName()) ? "1" : "2",
                                        DynamicDetailActivity.isShowing ? "1" : "2",
                                        type == 1 ? "2" : "1"});
                        return true;
                    }

                    @Override
                    public boolean onFail(final JSONObject response) {
                        LogUtil.i(TAG, "addDynamicComment onFail.." + response);
                        // A non-null response means the server rejected the comment, and a null
                        // one means no reply arrived. Only a rejection removes the local comment.
                        if (response != null) {
                            LogUtil.i(TAG,
                                    "addDynamicComment response != null.." + response.toString());
                            // A rejected comment is removed locally so it is never picked up again
                            // by rePublishComment.
                            dynamicManager.deleteComment(comment.getUserId(),
                                    comment.getDynamicId(), comment.getMsgId());
                            try {
                                // The local msgId stands in for the missing server id. The try
                                // block keeps an observer exception from skipping the toast
                                // handling below.
                                CommentSendObservers.onCommentSendChanged(comment.getUserId(), comment.getDynamicId(),
                                        comment.getDynamicCreateOn(), true, comment.getMsgId(), 2, comment.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.i(TAG, "\u8bc4\u8bba\u63d0\u4ea4\u670d\u52a1,\u8fd4\u56de\u9519\u8bef...." + response.toJSONString());
                            String result = response.getString("result");
                            // Only these codes are handled. Err-703 is matched but does nothing,
                            // Err-817 shows the server's errorMsg text, and any other code shows
                            // no toast.
                            if ("Err-807".equals(result)) {
                                showToast("\u5bf9\u65b9\u5df2\u5bf9\u4f60\u8fdb\u884c\u4e86\u6743\u9650\u8bbe\u7f6e");
                            } else if ("Err-808".equals(result)) {
                                showToast("\u6b64\u52a8\u6001\u5df2\u5220\u9664");
                            } else if ("Err-703".equals(result)){
                            } else if ("Err-817".equals(result)) {
                                LogUtil.i(TAG,"Err-817");
                                showToast(response.getString("errorMsg"));
                            }
                        } else {
                            LogUtil.i(TAG, "\u8bc4\u8bba\u63d0\u4ea4\u670d\u52a1\u5668\u8d85\u65f6....");
                            // Unlike a rejection, a missing reply keeps the comment and marks it
                            // with a false result.
                            dynamicManager.commonDynamicResult(comment.getUserId(),
                                    comment.getDynamicId(), comment.getMsgId(), false, comment.getMsgId());
                            // 通知消息生命周期更新
                            CommentSendObservers.onCommentSendChanged(comment.getUserId(), comment.getDynamicId(),
                                    comment.getDynamicCreateOn(), false, comment.getMsgId(), 3, comment.getMsgId());
                        }
                        // Both callbacks return true whatever branch ran.
                        return true;
                    }
                }, "fromUserId", comment.getFromUserId(), "toUserId", comment.getToUserId(),
                "content", comment.getContent(), "dynamicId", comment.getDynamicId(), "dynamicUserId", comment.getUserId(),
                "dynamicCreateOn", comment.getDynamicCreateOn(), "isReply", comment.getIsReply(), "isRetry", isRetry ? "1" : "0",
                "sequence", comment.getSequence(),
                // 语音
                "fileName", comment.getFileName(),
                "duration", comment.getDuration(),
                "bs2FileType", comment.getType());
    }

    /**
     * 重新请求发送失败的评论
     */
    public void rePublishComment() {
        // Runs on a background task, because fetching failed comments goes through DynamicManager.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<DynamicReaction> list = dynamicManager.getFailComment();
                // A null or empty list means nothing is resent.
                if (list != null && list.size() > 0) {
                    for (DynamicReaction comment : list) {
                        // Each comment is marked as resending before its request goes out, and is
                        // sent with isRetry true.
                        dynamicManager.updateCommenResending(comment);
                        requestNet(comment, true);
                    }
                }
            }
        });
    }

    /**
     * Toast
     *
     * @param msg 文案
     */
    protected void showToast(String msg) {
        // The toast call sits behind a protected method so a subclass can replace it.
        ToastUtil.showToast(msg);
    }
}
