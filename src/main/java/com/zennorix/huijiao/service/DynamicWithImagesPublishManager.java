/*
 * Compresses the chosen images with Luban, records each compressed file as a LocalImage with its
 * pixel size, and saves a pending multi-picture dynamic under a local id taken from the current
 * millisecond time. It then uploads the images and, only if every upload succeeds, posts the text
 * with the space-joined urls and sizes to addDynamic.html. The server reply goes to
 * onSendDynamicSuccess or onSendDynamicFail, which set the local record's state through
 * DynamicManager, notify DynamicSendObserver and call the caller's callback.
 * uploadhDynamicWithImages and sendDynamic take the local id as a parameter rather than reading
 * the shared field, so they can also be called for a dynamic that is already saved.
 */
package com.zennorix.huijiao.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.DynamicVoice;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.observer.DynamicSendObserver;
import com.zennorix.huijiao.service.event.OnDynamicResendSucEvent;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.ImageUploader;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Eagerly created singleton; the oldDynamicId field is shared by every call made through the one
 * instance.
 */
public class DynamicWithImagesPublishManager {

    private static final String TAG = "DynamicWithImagesPublishManager";

    private static DynamicWithImagesPublishManager dynamicPublishManager = new DynamicWithImagesPublishManager();

    private DynamicManager dynamicManager;

    /**
     * Local id of the dynamic being saved by saveAndPublishDynamicWithImages; the server
     * callbacks below are handed the id that sendDynamic posted instead.
     */
    private long oldDynamicId;


    private DynamicWithImagesPublishManager() {
        dynamicManager = DynamicManager.getInstance();
    }

    public static DynamicWithImagesPublishManager getInstance() {
        return dynamicPublishManager;
    }

    @SuppressLint("CheckResult")
    public void saveAndPublishDynamicWithImages(Context context, ArrayList<String> localImagePaths,
                                                String content, LifecycleProvider<ActivityEvent> lifecycle, SaveAndPublishCallback callback) {

        // This value is overwritten in the map step below before anything reads it, so the saved
        // record and the upload use the later time.
        oldDynamicId = System.currentTimeMillis();
        // flatMap ignores its argument and compresses the captured localImagePaths synchronously
        // with Luban's get(); subscribeOn(Schedulers.io()) keeps this work off the main thread.
        Observable.just(localImagePaths)
                .flatMap(param ->
                        Observable.fromIterable(Luban.with(context).load(localImagePaths).get()))
                .map(file -> {

                    // The full bitmap is decoded only to read its width and height. If decodeFile
                    // returns null, getWidth throws and the error branch below reports
                    // FAIL_TYPE_PATH_INVALID. Both the source and the local path point at the
                    // compressed file.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    LocalImage localImage = new LocalImage();
                    localImage.setFileName(file.getName());
                    localImage.setSourceImagePath(file.getAbsolutePath());
                    localImage.setLocalImagePath(file.getAbsolutePath());
                    localImage.setWidth(bitmap.getWidth());
                    localImage.setHeight(bitmap.getHeight());
                    localImage.setUploadResult(0);
                    LogUtil.i(TAG, "动态图片压缩后大小=" + file.length());

                    return localImage;
                })
                .toList()
                .map(localImages -> {

                    // Runs once, after toList has gathered every compressed image, so all images
                    // go into a single saved record. The id is taken again at this point, and the
                    // subscriber reads it from the field after this step.
                    oldDynamicId = System.currentTimeMillis();
                    dynamicManager.saveSendDynamicMultiPic(oldDynamicId, content,
                            localImages, 2);

                    return localImages;
                })
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localImages1 -> {
                    // An empty path list compresses to an empty list, so nothing is uploaded and
                    // the callback is never called.
                    if (localImages1 != null && localImages1.size() > 0) {

                        // fromPage is true here, so Err-817 messages from the server are shown as
                        // toasts.
                        uploadhDynamicWithImages(context, localImages1, content, oldDynamicId, true, callback);
                    }
                }, error -> {
                    // Any failure in compression, decoding or saving ends up here and is reported
                    // with FAIL_TYPE_PATH_INVALID.
                    error.printStackTrace();
                    if (callback != null) {
                        callback.onSaveFail(SaveAndPublishCallback.FAIL_TYPE_PATH_INVALID);
                    }
                    LogUtil.i(TAG, "发动态#error = " + error.getMessage());
                });


    }

    @SuppressLint("CheckResult")
    public void uploadhDynamicWithImages(Context context, final List<LocalImage> localImages,
                                         final String content, final long oldDynamicId, final boolean fromPage, final SaveAndPublishCallback callback) {


        // Paths keep the order of localImages, so the index reported by the uploader maps straight
        // back to a LocalImage. A single path uses the single-image overload. Compression is off
        // because images coming from saveAndPublishDynamicWithImages were already compressed by
        // Luban.
        List<String> localImagePaths = new ArrayList<>();
        for (LocalImage localImage : localImages) {
            localImagePaths.add(localImage.getLocalImagePath());
        }

        (localImagePaths.size() == 1 ?
                ImageUploader.getInstance().uploadImage(localImagePaths.get(0))
                :
                ImageUploader.getInstance().uploadImage(localImagePaths))
                .setContext(context).setType("3").setOperation("1")
                .setCompression(false)
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onSuccess(int index, String url, String extraInfo, String bigImageUrl) {

                        LogUtil.i("第 " + index + " 张图上传成功，url = " + url);
                        try {
                            // An index outside the list is caught and only logged, which leaves
                            // that image's url unset.
                            LocalImage localImage = localImages.get(index);
                            localImage.setUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int index, int errorCode, String errorMsg) {
                        super.onFailure(index, errorCode, errorMsg);
                        LogUtil.i("第 " + index + " 张图上传失败，errorMsg = " + errorMsg);
                    }

                    @Override
                    public void onTotalSuccess(int successCount, int failCount, int total) {
                        LogUtil.i("全部上传完成，成功数量 = " + successCount + " 失败数量 = " + failCount + " 总数 = " + total);
                        // The post goes out only when no upload failed; the record's state becomes
                        // 2 first. Otherwise the state becomes 4, observers are refreshed and the
                        // callback receives -1, a different value from FAIL_TYPE_PATH_INVALID.
                        if (failCount == 0) {

                            dynamicManager.updateSendDynamicMultiPicUploadImagesState(oldDynamicId, 2, localImages);
                            sendDynamic(localImages, content, oldDynamicId, fromPage, callback);
                        } else {
                            LogUtil.i("全部上传完成，有失败的情况，失败数量 = " + failCount);
                            dynamicManager.updateSendDynamicMultiPicUploadImagesState(oldDynamicId, 4, localImages);
                            DynamicSendObserver.onDynamicSendChanged();
                            if (callback != null) {
                                callback.onSaveFail(-1);
                            }
                        }
                    }
                }).go();
    }

    @SuppressLint("CheckResult")
    public void sendDynamic(List<LocalImage> localImages, String content, long oldDynamicId, boolean fromPage, SaveAndPublishCallback callback) {
        // space-separated image urls and their sizes as width*height
        StringBuilder urlSb = new StringBuilder();
        StringBuilder sizeSb = new StringBuilder();
        // Each entry adds a leading space that trim removes afterwards; a LocalImage without a url
        // adds the text "null".
        for (LocalImage localImage : localImages) {
            urlSb.append(" ").append(localImage.getUrl());
            sizeSb.append(" ").append(localImage.getWidth()).append("*").append(localImage.getHeight());
        }
        // Example: urls a and b with sizes 720x1280 and 400x300 give urls "a b" and sizes
        // "720*1280 400*300".
        String urls = urlSb.toString().trim();
        String sizes = sizeSb.toString().trim();
        LogUtil.i("发布动态参数 地址：" + urls + " 尺寸：" + sizes);

        // Posts to addDynamic.html with the form fields content, urls and sizes; the response is
        // handled in the subscriber below.
        BiLinNetWork.request(ContextUtil.makeUrlAfterLogin("addDynamic.html"), "sendDynamic", "content", content, "urls", urls, "sizes", sizes)
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(requestResult -> {
                            LogUtil.i("发送动态#requestResult." + "isSuccess()=" + requestResult.isSuccess());
                            // Both handlers receive the response body and the local id, which they
                            // use to find the saved record.
                            if (requestResult.isSuccess()) {
                                onSendDynamicSuccess(oldDynamicId, requestResult.getJSONObject(), fromPage, callback);
                            } else {
                                onSendDynamicFail(oldDynamicId, requestResult.getJSONObject(), fromPage, callback);
                            }
                        },
                        new BiLinNetWork.ErrorConsumer() {

                            @Override
                            public void onFail(int errorNo, String errorString) {
                                // Error -1 shows a toast and is handled as a failure without a body.
                                if (errorNo == -1) {
                                    ToastUtil.showToast("动态发送失败，请稍后再试");
                                    onSendDynamicFail(oldDynamicId, null, fromPage, callback);
                                } else {
                                    // Other error numbers are wrapped in a body that holds result
                                    // and errorMsg, so onSendDynamicFail sets state 3 instead of
                                    // the state 1 it uses for a null body.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("result", errorNo);
                                    jsonObject.put("errorMsg", errorString);
                                    onSendDynamicFail(oldDynamicId, jsonObject, fromPage, callback);
                                }
                            }
                        });
    }

    /**
     * The success toast is shown for every successful response, before its result field is
     * examined.
     */
    private void onSendDynamicSuccess(long oldDynamicId, final JSONObject json, final boolean fromPage, SaveAndPublishCallback callback) {
        LogUtil.i("发布动态成功" + json.toJSONString());
        ToastUtil.showToast("发布动态成功");

        String result = json.getString("result");

        // Only on "success" is the resend event posted with the local id, the user's dynamic count
        // raised by one and the local record replaced with the server's id, creation time, image
        // list and optional audio.
        if ("success".equals(result)) {
            EventBus2.post(new OnDynamicResendSucEvent(oldDynamicId));
            long dynamicCreateOn = json.getLong("dynamicCreateOn");
            long dynamicId = json.getLong("dynamicId");
            List<DynamicPictureUrl> imgList = JSON.parseArray(json.getJSONArray("imgList").toString(), DynamicPictureUrl.class);
            DynamicVoice dynamicVoice = null;
            // audio is optional in the reply, so the voice stays null when the key is absent.
            if (json.getJSONObject("audio") != null) {
                dynamicVoice = JSON.parseObject(json.getJSONObject("audio").toJSONString(), DynamicVoice.class);
            }

            User user = UserManager.getInstance().getCurrentLoginUser();
            if (user != null) {
                user.setDynamicNum(user.getDynamicNum() + 1);
            }
            dynamicManager.updateSendDynamicSuccess(oldDynamicId, dynamicId, dynamicCreateOn, imgList, dynamicVoice);

        } else if ("Err-817".equals(result)) {
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
            String errorMsg = json.getString("errorMsg");
            if (!StringUtil.isEmpty(errorMsg) && fromPage) {
                ToastUtil.showToast(errorMsg);
            }
        } else {
            dynamicManager.updatePublishDynamicMultiPic(oldDynamicId, 3);
        }
        // Observers and the callback are reached for every result value, so onSaveSuccess only
        // means the request returned.
        DynamicSendObserver.onDynamicSendChanged();
        if (callback != null) {
            LogUtil.i("发送动态#callback.onSaveSuccess()");
            callback.onSaveSuccess();
        }
    }

    /**
     * A body (a server reply or a wrapped error) sets state 3, with the Err-817 toast only when
     * fromPage is true. A null body, which comes from error -1, sets state 1. Either way observers
     * are notified and the callback receives onSaveSuccess.
     */
    private void onSendDynamicFail(long oldDynamicId, final JSONObject json, boolean fromPage, SaveAndPublishCallback callback) {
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
        if (callback != null) {
            LogUtil.i("发送动态#callback.onSaveSuccess()");
            callback.onSaveSuccess();
        }
    }

    /**
     * onSaveFail receives FAIL_TYPE_PATH_INVALID from the compress-and-save pipeline, or -1 when
     * at least one image upload failed.
     */
    public interface SaveAndPublishCallback {
        int FAIL_TYPE_PATH_INVALID = 1;

        void onSaveSuccess();

        void onSaveFail(int reason);
    }
}
