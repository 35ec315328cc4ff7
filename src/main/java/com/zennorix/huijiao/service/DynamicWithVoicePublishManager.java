/*
 * Uploads a recorded audio file through Bs2Manager and, when the upload completes, saves a local
 * voice dynamic under a millisecond-time id and posts it to addDynamic.html with mediaType 2, the
 * uploaded file name, the duration and bs2FileType. The upload listener keeps the file name it is
 * given so onComplete can store it in a DynamicVoice; the save and the post then run as a
 * TaskExecutor task. The server reply is handled by a JsonResponseCallback that updates the local
 * record through DynamicManager and notifies DynamicSendObserver. The caller's callback hears only
 * about the upload, not about the post.
 */
package com.zennorix.huijiao.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.util.List;

public class DynamicWithVoicePublishManager {

    private static final String TAG = "DynamicWithVoicePublishManager";

    private static DynamicWithVoicePublishManager dynamicPublishManager = new DynamicWithVoicePublishManager();
    private DynamicManager dynamicManager;
    /**
     * Sent in the request and stored on both the local and the final DynamicVoice.
     */
    private int bs2FileType = 9;

    private DynamicWithVoicePublishManager() {
        dynamicManager = DynamicManager.getInstance();
    }

    public static DynamicWithVoicePublishManager getInstance() {
        return dynamicPublishManager;
    }

    public void saveAndPublishDynamicWithVoice(final String content, String localPath, final int duration, final SaveAndPublishCallback callback) {
        // Taken before the upload and captured as final, so the saved record, the request handlers
        // and the resend event all use the same local id.
        final long oldDynamicId = System.currentTimeMillis();

        Bs2Manager.getInstance().uploadAudio(TAG, localPath, new IUploaderEventListener() {
            // Read in onComplete, so it holds a name only if onGetFileName was called before the
            // upload completed.
            private String fileName;

            @Override
            public void onStart(IUploader uploader) {
            }

            @Override
            public void onGetFileName(String fileName) {
                this.fileName = fileName;
            }

            @Override
            public void onProcess(IUploader iUploader, float progress, long totalBytes, long uploadedBytes) {

            }

            @Override
            public void onComplete(IUploader uploader, String url) {
                // The callback succeeds as soon as the upload completes, before the dynamic is
                // saved or posted.
                if (callback != null) callback.onSaveSuccess();

                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DynamicVoice voice = new DynamicVoice();
                        // The duration argument is multiplied by 1000, so 5 is stored as 5000, and
                        // that stored value is what the request sends.
                        voice.setDuration(duration * 1000);
                        User user = UserManager.getInstance().getCurrentLoginUser();
                        if (user != null) {
                            voice.setUserId(user.getUserId());
                        }
                        voice.setDynamicId(oldDynamicId);
                        voice.setFileName(fileName);
                        voice.setType(bs2FileType);

                        dynamicManager.saveSendDynamicVoice(oldDynamicId, content, voice);

                        // fromPage is false, so Err-817 messages are not shown as toasts on this
                        // path.
                        sendDynamic(content, oldDynamicId, voice, false);
                    }
                });
            }

            @Override
            public void onError(IUploader iUploader, int errorCode) {
                // The uploader's error code is passed through unchanged.
                if (callback != null) callback.onSaveFail(errorCode);
            }
        });

    }

    public void sendDynamic(final String content, final long oldDynamicId, final DynamicVoice oldVoice, final boolean fromPage) {
        final DynamicManager dynamicManager = DynamicManager.getInstance();


        // The trailing arguments are key-value form fields, taken from the locally saved voice.
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("addDynamic.html"), null, true, false, new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject json) {
                // The return value is true for "success" and Err-817, and false only for any other
                // result value.
                boolean isSuccess = true;

                LogUtil.i(TAG, "发布动态成功" + json.toJSONString());
                LogUtil.toast(BLHJApplication.app, "发布动态成功");

                String result = json.getString("result");

                if ("success".equals(result)) {
                    EventBus2.post(new OnDynamicResendSucEvent(oldDynamicId));
                    long dynamicCreateOn = json.getLong("dynamicCreateOn");
                    long dynamicId = json.getLong("dynamicId");
                    List<DynamicPictureUrl> imgList = JSON.parseArray(json.getJSONArray("imgList").toString(), DynamicPictureUrl.class);

                    User user = UserManager.getInstance().getCurrentLoginUser();
                    if (user != null) {
                        user.setDynamicNum(user.getDynamicNum() + 1);
                    }

                    // without images the dynamic carries the uploaded voice
                    DynamicVoice voice = null;
                    // A voice is attached only when the server returned no images. It carries the
                    // server's dynamicId rather than the local id, along with the file name and
                    // duration from oldVoice.
                    if (imgList == null || imgList.size() == 0) {
                        voice = new DynamicVoice();
                        voice.setDuration(oldVoice.getDuration());
                        if (user != null) {
                            voice.setUserId(user.getUserId());
                        }
                        voice.setDynamicId(dynamicId);
                        voice.setFileName(oldVoice.getFileName());
                        voice.setType(bs2FileType);
                    }

                    dynamicManager.updateSendDynamicSuccess(oldDynamicId, dynamicId, dynamicCreateOn, imgList, voice);

                } else if ("Err-817".equals(result)) {
                    dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
                    String errorMsg = json.getString("errorMsg");
                    if (!StringUtil.isEmpty(errorMsg) && fromPage) {
                        ToastUtil.showToast(errorMsg);
                    }
                } else {
                    dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
                    isSuccess = false;
                }

                DynamicSendObserver.onDynamicSendChanged();
                return isSuccess;
            }

            @Override
            public boolean onFail(JSONObject json) {
                LogUtil.i(TAG, "发布动态失败" + (json != null ? json.toString() : ""));

                if (json != null) {
                    String result = json.getString("result");
                    dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
                    if ("Err-817".equals(result)) {
                        if (fromPage) {
                            String errorMsg = json.getString("errorMsg");
                            if (!StringUtil.isEmpty(errorMsg)) {
                                ToastUtil.showToast(errorMsg);
                            }
                        }

                    }
                } else {
                    dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 1);
                }

                DynamicSendObserver.onDynamicSendChanged();
                return true;
            }
        }, "content", content,
                "mediaType", 2, "fileName", oldVoice.getFileName(),
                "duration", oldVoice.getDuration(), "bs2FileType", bs2FileType);
    }

    /**
     * onSaveSuccess fires when the audio upload completes; onSaveFail receives the uploader's
     * error code.
     */
    public interface SaveAndPublishCallback {
        void onSaveSuccess();

        void onSaveFail(int errorCode);
    }

    /**
     * Adds onGetFileName to the uploader listener so the uploaded file's name can be captured for
     * the request.
     */
    public interface IUploaderEventListener extends IUploader.IUploaderEventListener {
        void onGetFileName(String fileName);
    }
}
