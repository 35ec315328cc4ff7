/*
 * Deletes and re-publishes the user's dynamics. Deleting marks the local dynamic with status 5,
 * notifies observers and posts to deleteDynamic.html. It then lowers the logged-in user's dynamic
 * count without waiting for the reply. publishDynamic chooses its work by the dynamic's status.
 * Statuses 1 and 3 resend through the voice or image publish manager, 4 re-uploads images, and 5
 * retries the deletion. Every send first sets status 2 and notifies DynamicSendObserver.
 * rePublishDynamic runs publishDynamic over every send-failed dynamic with notifyNetError true,
 * which skips status 3.
 */
package com.zennorix.huijiao.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.observer.DynamicDeleteObsesrvers;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import java.util.List;

/**
 *
 * 动态(发表/删除)的业务管理器
 *
 */
public class DynamicPublishManager {
    /** TAG */
    private final static String TAG = "DynamicPublishManager";
    /** 动态动作管理类 */
    private DynamicManager dynamicManager;

    /** 定义实例 */
    private static DynamicPublishManager dynamicPublishManager = new DynamicPublishManager();

    /** 私有化构造器 */
    private DynamicPublishManager() {
        // DynamicManager is fetched once and reused by every method of this singleton.
        dynamicManager = DynamicManager.getInstance();
    }

    /**
     * 动态管理类单例
     *
     * @return 动态管理类单例
     */
    public static DynamicPublishManager getInstance() {
        // The instance is created eagerly when the class loads.
        return dynamicPublishManager;
    }

    /**
     * 删除动态
     *
     * @param dynamic 动态
     */
    public void delDynamicAction(final Dynamic dynamic) {
        // Runs on a background task. A null dynamic is silently ignored.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (dynamic != null) {
                    LogUtil.i(TAG, "submitDelAction req ..dynamic:" + dynamic.toString());
                    // 先更新本地动态状态
                    dynamicManager.updateSendDynamicState(dynamic.getDynamicId(), 5, null);
                    DynamicSendObserver.onDynamicSendChanged();
                    // 再通知后台删除动态
                    submitDelAction(dynamic);
                    //计数 动态数量减少一个
                    User user = UserManager.getInstance().getCurrentLoginUser();
                    // Without a logged-in user, both the count change and the delete notification
                    // are skipped.
                    if (user != null) {
                        user.setDynamicNum(user.getDynamicNum() - 1);
                        DynamicDeleteObsesrvers.onDynamicSendChanged(dynamic.getDynamicUserId(), dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
                    }
                }
            }
        });
    }

    /**
     * 删除动态
     *
     * @param dynamic 动态
     */
    private void submitDelAction(final Dynamic dynamic) {
        if (null != dynamic) {
            LogUtil.i(TAG, "submitDelAction req ..dynamic:" + dynamic.toString());
            BLHJApplication.post(ContextUtil.makeUrlAfterLogin("deleteDynamic.html"), null, true, false,
                    new JsonResponseCallback() {
                        @Override
                        public boolean onSuccess(JSONObject response) {
                            LogUtil.i(TAG, "submitDelAction success..dynamic:" + dynamic.toString());
                            // A confirmed delete removes the dynamic from local data.
                            DynamicManager.getInstance().deleteDynamic(dynamic);
                            return true;
                        }

                        @Override
                        public boolean onFail(JSONObject response) {
                            LogUtil.i(TAG, "submitDelAction faild..dynamic:" + dynamic.toString());
                            // With no reply, the local dynamic stays at status 5 so a later
                            // publishDynamic can resend the delete. Any server error response
                            // removes it locally anyway.
                            if (null == response) {
                                LogUtil.i(TAG, "submitDelAction faild..time out:");
                                //超时无响应
                            } else {
                                LogUtil.i(TAG, "submitDelAction faild..time ser err:" + response.toJSONString());
                                DynamicManager.getInstance().deleteDynamic(dynamic);
                            }
                            return true;
                        }
                    }, "dynamicId", dynamic.getDynamicId(), "dynamicUserId", dynamic.getDynamicUserId(),
                    "dynamicCreateOn", dynamic.getDynamicCreateOn());
        }
    }

    /**
     * 重新提交动态
     *
     * @param context 上下文
     */
    public void rePublishDynamic(final Context context) {
        LogUtil.i(TAG, "\u7f51\u7edc\u72b6\u6001\u6539\u53d8\uff0c\u68c0\u7d22\u6240\u6709\u53d1\u9001\u5931\u8d25\u7684\u52a8\u6001\u3002");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a background task. A null or empty list resends nothing.
                List<Dynamic> list = dynamicManager.getSendFailDynamic();
                if (list != null && list.size() > 0) {
                    for (Dynamic dynamic : list) {
                        LogUtil.i(TAG, "\u91cd\u53d1\u52a8\u6001 " + dynamic.getDynamicId() + "/" + dynamic.getContent() + "/"
                                + dynamic.getDynamicStatus());
                        // notifyNetError is true here, so dynamics with status 3 are not resent by
                        // this loop.
                        publishDynamic(context, dynamic, true);
                    }
                }
            }
        });
    }

    /**
     * 发布动态
     *
     * @param context 上下文
     * @param dynamic 动态
     * @param notifyNetError 后台进程是否重试
     */
    public void publishDynamic(Context context, Dynamic dynamic, boolean notifyNetError) {
        // Each sending branch sets status 2 and notifies observers before handing the work to
        // another manager. Statuses not matched below are left untouched.
        if (dynamic.getDynamicStatus() == 1) {
            List<LocalImage> exampleList = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            long dynamicId = dynamic.getDynamicId();
            // 更新状态
            dynamicManager.updatePublishDynamicMultiPic(dynamicId, 2);
            // 通知发送状态变化
            DynamicSendObserver.onDynamicSendChanged();
            // The voice path is taken only when there are no local images and audio exists.
            // Everything else, including no images and no audio, goes the image path.
            if (exampleList == null && dynamic.audio != null) {
                // 语音动态
                DynamicWithVoicePublishManager.getInstance().sendDynamic(content, dynamicId, dynamic.audio, false);
            } else {
                // 图片动态
                DynamicWithImagesPublishManager.getInstance().sendDynamic(exampleList, content, dynamicId, false, null);
            }
        } else if (dynamic.getDynamicStatus() == 4) { // 需上传图片
            List<LocalImage> exampleList = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            long dynamicId = dynamic.getDynamicId();
            // 更新状态
            dynamicManager.updatePublishDynamicMultiPic(dynamicId, 2);
            // 通知发送状态变化
            DynamicSendObserver.onDynamicSendChanged();
            // 图片动态
            DynamicWithImagesPublishManager.getInstance().uploadhDynamicWithImages(context, exampleList, content,
                    dynamicId, false, null);

        } else if (dynamic.getDynamicStatus() == 3 && !notifyNetError) {
            List<LocalImage> exampleList = dynamic.getLocalImagesFromJson();
            String content = dynamic.getContent();
            long dynamicId = dynamic.getDynamicId();
            // 更新状态
            dynamicManager.updatePublishDynamicMultiPic(dynamicId, 2);
            // 通知发送状态变化
            DynamicSendObserver.onDynamicSendChanged();
            if (exampleList == null && dynamic.audio != null) {
                // 语音动态
                DynamicWithVoicePublishManager.getInstance().sendDynamic(content, dynamicId,
                        dynamic.audio, false);
            } else {
                // 图片动态
                DynamicWithImagesPublishManager.getInstance().sendDynamic(exampleList, content, dynamicId, false, null);
            }
        } else if (dynamic.getDynamicStatus() == 5) {
            // 重试删除动态
            submitDelAction(dynamic);
        }
    }
}
