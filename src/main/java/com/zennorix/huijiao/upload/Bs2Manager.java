/*
 * Uploads local files to bs2 cloud storage and resolves their download URLs. Every upload follows
 * the same chain: check that the file exists, post getBs2Token.do to get a token, a bucket and a
 * server-chosen file name, then stream the file through a StreamUploader whose events pass through
 * a logging forwarder. Download URLs come from a separate getDownloadUrl.do request, and
 * downloadFromBs2 hands a URL's host label and first path segment to an SDK downloader. Image
 * uploads add compression and a two-stage GIF path, in which a still frame is uploaded before the
 * GIF itself. Names reported by the token callback travel between these callbacks through
 * bucketCache, keyed by local path, and through lastBucket.
 */
package com.zennorix.huijiao.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zennelia.baseall.utils.MedalUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.profit.view.UploadIDCardInfoActivity;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.FileUtils2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PhotoUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.network.loopj.callback.ResponseCallback;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.privonix.smartdns.SmartDnsSettings;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.yycloud.bs2.conf.a;
import com.yy.yycloud.bs2.downloader.IDownloader;
import com.yy.yycloud.bs2.uploader.IUploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Bs2 Manager
 *
 * bs2云存储上传、下载文件的管理类
 */

public class Bs2Manager {

    /**
     * Maps a local file path to the bs2 name and bucket that the token request returned for it.
     * The image upload name listeners write the entry, and it is removed when that upload
     * completes with a matching URL or fails.
     */
    private Map<String,BucketInfo> bucketCache = new HashMap<>();
    /**
     * A single shared slot holding the still image's name and bucket during a GIF upload. It is
     * set just before the GIF itself is uploaded and read when that upload's download URL arrives.
     */
    private BucketInfo lastBucket =new BucketInfo();

    private static class BucketInfo {
        public String bs2Name;
        public String bucket;
    }

    /**
     * Receives null when the request fails; callers in this class also treat an empty string as
     * failure.
     */
    public static interface GetDownloadUrlCallback {
        void onGetDownloadUrl(@Nullable String url);
    }

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile Bs2Manager sInstance;

    public static Bs2Manager getInstance() {
        if (sInstance == null) {
            synchronized (Bs2Manager.class) {
                if (sInstance == null) {
                    sInstance = new Bs2Manager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Runs once per process. Production reads the app id from a different manifest meta-data key
     * than other environments.
     */
    private Bs2Manager() {
        if (Env.instance().isProductEnv()) {
            a.setAppId(ContextUtil.getMetaValue("BILIN_ZALSAZA_APPID"));
        }else {
            a.setAppId(ContextUtil.getMetaValue("BILIN_ZALSAZA_TEST_APPID"));
        }

        a.setAppVersion(ContextUtil.getAppVersionName());
        a.setDeviceId(HiidoSDK.instance().getDeviceId(BLHJApplication.app));
        SmartDnsSettings.setDefaultHttpDnsAddr(true);
    }

    /**
     * 上传语音使用的方法
     */
    public void upload(boolean isPublic, String from, int type, String filePath, IUploader.IUploaderEventListener listener){
        uploadWithSuffix(isPublic,from,type,filePath,"",listener);
    }

    /**
     * 上传录音的方法
     */
    public void upload(boolean isPublic, String from, int type, String filePath, DynamicWithVoicePublishManager.IUploaderEventListener listener){
        // Takes the path that reports the server-chosen file name to the listener before
        // streaming, with the suffix fixed to aac.
        uploadWithFileNameCallback(isPublic,from,type,filePath,"aac",listener);
    }

    /**
     * 上传身份证信息
     */
    public void upload(boolean isPublic, String from, int type, String filePath, IUploader.IUploaderEventListener listener, final UploadIDCardInfoActivity.SetBs2nameListener nameListener) {
        // The wrapper is built first, but the missing-file error below goes straight to the
        // caller's listener, so the forwarder does not log it.
        final IUploader.IUploaderEventListener wrapped = wrapListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtils2.fileExist(filePath)) {
            // 689 marks an empty path or a file that does not exist; 690 is used further on for
            // token and file-open failures.
            listener.onError(null, 689);
            return;
        }

        if (!StringUtil.isEmpty(filePath)) {
            // requestToken sends an empty suffix and isPublic true whatever flag this method was
            // given; that flag reaches only the stream upload.
            requestToken(type, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String name) {
                    uploadFileStream(isPublic, token, bucket, filePath, name, wrapped);
                    // The name listener gets the bs2 name and bucket right after the upload is
                    // started, not after it finishes; the image paths cache them under their local
                    // path here.
                    nameListener.setBs2name(name, bucket);
                }

                @Override
                public void onGetTokenError(Throwable error) {
                    wrapped.onError(null, 690);
                }
            });
        }
    }

    private void uploadWithSuffix(boolean isPublic,String from, int type, String filePath, String suffix, IUploader.IUploaderEventListener listener) {
        final IUploader.IUploaderEventListener wrapped = wrapListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtils2.fileExist(filePath)) {
            listener.onError(null, 689);
            return;
        }

        if (!StringUtil.isEmpty(filePath)) {
            // This token request always carries isPublic false, while the stream upload uses the
            // caller's isPublic.
            requestTokenFromServer(type, suffix, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String name) {
                    uploadFileStream(isPublic,token, bucket, filePath, name, wrapped);
                }

                @Override
                public void onGetTokenError(Throwable error) {
                    error.printStackTrace();
                    wrapped.onError(null, 690);
                }
            },false);
        }
    }

    private void uploadWithFileNameCallback(boolean isPublic,String from, int type, String filePath, String suffix, DynamicWithVoicePublishManager.IUploaderEventListener listener) {
        // The listener is wrapped like the others, so its type must extend
        // IUploader.IUploaderEventListener; it additionally receives onGetFileName.
        final IUploader.IUploaderEventListener wrapped = wrapListener(from, filePath, listener);
        if (StringUtil.isEmpty(filePath) || !FileUtils2.fileExist(filePath)) {
            listener.onError(null, 689);
            return;
        }

        if (!StringUtil.isEmpty(filePath)) {
            requestTokenFromServer(type, suffix, new ReqTokenCallback() {
                @Override
                public void onGetToken(String token, String bucket, String name) {
                    LogUtil.i("onGetToken token = "+token);
                    // The file name is handed out before streaming begins, so the caller has it
                    // even if the upload later fails.
                    listener.onGetFileName(name);
                    uploadFileStream(isPublic, token, bucket, filePath, name, wrapped);
                }

                @Override
                public void onGetTokenError(Throwable error) {
                    wrapped.onError(null, 690);
                }
            },true);
        }
    }

    @Nullable
    private Pair<String, String> parseHostAndPath(@NonNull String url) {
        HttpUrl u = HttpUrl.parse(url);
        if(u!=null) {
            String[] host = u.host().split("\\.");
            LogUtil.d("Bs2Manager",String.format("first:%s; path:%s",host[0],u.encodedPathSegments().get(0)));
            return new Pair<>(host[0], u.encodedPathSegments().get(0));
        }
        return null;
    }

    private void requestToken(int type, ReqTokenCallback callback) {
        // Uses an empty suffix and, through requestTokenWithSuffix, isPublic true.
        requestTokenWithSuffix(type, "", callback);
    }

    private void requestTokenWithSuffix(int type, String suffix, ReqTokenCallback tokenCallback) {
        requestTokenFromServer(type, suffix, tokenCallback, true);
    }

    /**
     * Posts type, suffix (under the key sufix) and isPublic to getBs2Token.do. On success the
     * callback gets the response's token, bucket name and file name; on failure it gets the error
     * message wrapped in a Throwable. A null callback is allowed and drops the result.
     */
    private void requestTokenFromServer(int type, String suffix, final ReqTokenCallback tokenCallback, boolean isPublic) {
        String url = ContextUtil.makeUrlAfterLogin("getBs2Token.do");
        BiLinNetWork.post(new ResponseCallback<Bs2TokenRes>(Bs2TokenRes.class) {
            @Override
            protected boolean onSuccess(Bs2TokenRes res) {
                if (tokenCallback != null) {
                    tokenCallback.onGetToken(res.getToken(), res.getBucketName(), res.getFileName());
                }
                return false;
            }

            @Override
            protected boolean onFail(String errMsg) {
                if (tokenCallback != null) {
                    tokenCallback.onGetTokenError(new Throwable(errMsg));
                }
                return false;
            }

        }, url, null, false, Bs2Manager.class.getSimpleName(),
                com.zennorix.network.volley.Request.Priority.NORMAL,
                "type", type, "sufix", suffix, "isPublic", isPublic);
    }

    /**
     * Opens the file and starts a StreamUploader on it. The token provider lambda ignores its
     * arguments and returns the token fetched for this upload. A file that cannot be opened is
     * reported as 690 and no upload is started.
     */
    private void uploadFileStream(
            boolean isPublic,
            final String token,
            String bucket,
            String path,
            String name,
            @NonNull IUploader.IUploaderEventListener listener) {

        try {
            FileInputStream inputStream = new FileInputStream(path);
            StreamUploader uploader = new StreamUploader();
            uploader.init(isPublic, bucket, name, inputStream, (fileName, bucket1, pre) -> token);
            uploader.addEventListener(listener);
            uploader.start();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(null, 690);
        }
    }

    /**
     * wrap a uploader listener to add log function
     */
    private static final class UploadEventForwarder implements IUploader.IUploaderEventListener {
        /**
         * May be null; each callback still logs its event and then skips forwarding.
         */
        private IUploader.IUploaderEventListener listener;
        private final String from;
        private final String path;

        UploadEventForwarder(String from, String path, IUploader.IUploaderEventListener listener) {
            this.from = from;
            this.path = path;
            this.listener = listener;
        }

        @Override
        public void onStart(IUploader uploader) {
            LogUtil.d("UploadListener", "------upload---onStart-------");
            if (listener != null) {
                listener.onStart(uploader);
            }
        }

        @Override
        public void onComplete(IUploader uploader, String url) {
            LogUtil.d("UploadListener", "------upload---onComplete------- " + url);
            if (listener != null) {
                listener.onComplete(uploader, url);
            }
        }

        @Override
        public void onProcess(IUploader uploader, float progress, long currentsize, long totalsize) {
            LogUtil.d("UploadListener", "--Upload--progress:" + progress);
            if (listener != null) {
                listener.onProcess(uploader, progress,currentsize, totalsize);
            }
        }

        @Override
        public void onError(IUploader uploader, int errorno) {
            LogUtil.d("UploadListener", "------upload---onError------- " + errorno);
            if (listener != null) {
                listener.onError(uploader, errorno);
            }
        }
    }

    private IUploader.IUploaderEventListener wrapListener(String from, String path, IUploader.IUploaderEventListener listener) {
        return new UploadEventForwarder(from, path, listener);
    }

    /**
     * A missing key is not an error, because HashMap.remove just returns null; any exception is
     * logged and swallowed.
     */
    private void removeCacheEntry(String filePath){
        try {
            bucketCache.remove(filePath);
        }catch (Exception e){
            LogUtil.i("Bs2Manager removeCacheEntry error "+e.getMessage());
        }
    }

    /**
     * onGetToken receives the token, bucket and server-chosen file name; onGetTokenError receives
     * the failure message wrapped in a Throwable.
     */
    private interface ReqTokenCallback {
        void onGetToken(String token, String bucket, String name);

        void onGetTokenError(Throwable error);
    }



    /**
     * 根据文件bucket名称获取下载url
     */
    public void getDownloadUrl(int type, String fileName, GetDownloadUrlCallback callback) {
        // Defaults isPublic to true.
        getDownloadUrl(type, fileName, callback, true);
    }


    /**
     * Posts type, bs2FileName and isPublic to getDownloadUrl.do. A failed request is passed on as
     * a null URL, so callers check for null or empty only.
     */
    public void getDownloadUrl(int type, String fileName, GetDownloadUrlCallback callback, boolean isPublic) {
        String url = ContextUtil.makeUrlAfterLogin("getDownloadUrl.do");
        BiLinNetWork.post(new ResponseCallback<Bs2TokenRes>(Bs2TokenRes.class) {
            @Override
            protected boolean onSuccess(Bs2TokenRes res) {
                if (callback != null) {
                    callback.onGetDownloadUrl(res.getDownloadUrl());
                }
                return false;
            }

            @Override
            protected boolean onFail(String errMsg) {
                if (callback != null) {
                    callback.onGetDownloadUrl(null);
                }
                return false;
            }

        }, url, null, false, Bs2Manager.class.getSimpleName(),
                com.zennorix.network.volley.Request.Priority.NORMAL,
                "type", type, "bs2FileName", fileName, "isPublic", isPublic);
    }


    /**
     * 上传语音
     */
    public void uploadAudio(String from, @NonNull String filePath, DynamicWithVoicePublishManager.IUploaderEventListener listener) {
        // Type 9 through the recording path: suffix aac, with the file name reported before
        // upload.
        upload(true,from, 9, filePath, listener);
    }


    /**
     * 上传语音
     */
    public void uploadAudio2(String from, @NonNull String filePath, IUploader.IUploaderEventListener listener) {
        // Type 6 with an empty suffix; the token request goes out with isPublic false.
        upload(true,from,6,filePath,listener);
    }

    /**
     * 根据语音文件bucket名称获取下载url
     */
    public void getAudioDownloadUrl(@NonNull String bs2name, int type, GetDownloadUrlCallback callback) {
        // Uses the caller's type with isPublic true.
        getDownloadUrl(type, bs2name, callback);
    }

    /**
     * 根据语音文件bucket名称获取下载url
     */
    public void getAudioDownloadUrl(@NonNull String bs2name, GetDownloadUrlCallback callback) {
        // Fixed to type 6 with isPublic false.
        getDownloadUrl(6, bs2name, callback, false);
    }


    public void uploadIDCardImg(String from, @NonNull String filePath, IUploader.IUploaderEventListener listener, UploadIDCardInfoActivity.SetBs2nameListener nameListener) {
        // Type 7, which realUploadImageToService uses for plain images and GIF still frames.
        upload(true,from, 7, filePath, listener, nameListener);
    }

    public void uploadIDCardImg(String from, @NonNull String filePath, int type, IUploader.IUploaderEventListener listener, UploadIDCardInfoActivity.SetBs2nameListener nameListener) {
        // Same as above with a caller-chosen type; the GIF stage passes 10.
        upload(true,from, type, filePath, listener, nameListener);
    }

    public void uploadLocalMusic(String from, @NonNull String filePath, String suffix, IUploader.IUploaderEventListener listener) {
        // Type 9 with the caller's suffix, and isPublic false for both the token request and the
        // stream upload.
        uploadWithSuffix(false, from, 9, filePath, suffix, listener);
    }

    /**
     * Failures before start go straight to eventListener: -1 for a cleared Context or an
     * unparseable URL, and init's own non-zero code otherwise. The listener is attached only after
     * init succeeds.
     */
    public void downloadFromBs2(WeakReference<Context> contextWrapper, String downloadUrl, IDownloader.IDownloaderEventListener eventListener) {
        Context context = contextWrapper.get();
        if (context == null) {
            eventListener.onError(null, -1);
            return;
        }

        IDownloader downloader = com.yy.yycloud.bs2.b_2.getInstance().createDownloader(context.getApplicationContext());
        downloader.setToken("");
        Pair<String, String> pathInfo = parseHostAndPath(downloadUrl);
        if (pathInfo == null) {
            eventListener.onError(downloader, -1);
            return;
        }
        // Gets the host label and first path segment from parseHostAndPath, e.g. abc and f1.
        int ret = downloader.init(pathInfo.first, pathInfo.second);
        if (ret != 0) {
            eventListener.onError(downloader, ret);
            return;
        }
        downloader.addEventListener(eventListener);
        downloader.start();
    }

    /**
     * The four-argument success serves plain images. In the six-argument form, the first three
     * values describe the still frame uploaded first and the last three describe the GIF itself.
     */
    public interface OnUploadImageListener {
        void onUploadSuccess(String bigImageUrl, String bs2Name, String bucket);

        void onUploadSuccess(String gifImageUrl, String bs2Name, String bucket, String stillImageUrl, String bs2NameStill, String bucketStill);

        void onUploadFail(int errCode, String errMsg);
    }
    /**
     *  压缩图片后上传到服务器
     */
    public void uploadImageToService(Context context, String filePath, OnUploadImageListener listener) {
        // Compresses into MedalUtil.getPath(). The filter declines empty paths and .gif files, and
        // ignoreBy(100) skips files of 100 KB or less; declined files reach onSuccess
        // uncompressed.
        Luban.with(context).load(filePath).ignoreBy(100).setTargetDir(MedalUtil.getPath()).filter(s -> {
            if (TextUtils.isEmpty(s) || s.toLowerCase().endsWith(".gif")) {
                return false;
            }
            return true;
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                LogUtil.i("开始压缩");
            }

            @Override
            public void onSuccess(File file) {
                // A null result is reported as -102; compression errors below use -1.
                if (file == null) {
                    listener.onUploadFail(-102, "compression file is null");
                } else {
                    LogUtil.i("压缩完成 压缩后大小 = " + file.length());
                    String path = file.getPath();
                    // isGif is always false from here, so this path never takes the two-stage GIF
                    // route; a GIF is uploaded once, unchanged.
                    realUploadImageToService(path, listener, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("压缩失败 = " + e.toString());
                listener.onUploadFail(-1, "compression onError , msg = " + e.getMessage());
            }
        }).launch();
    }

    /**
     * A plain image is uploaded as type 7, its download URL is looked up and reported. For a GIF,
     * a still frame generated from it is uploaded first, then uploadGifToService continues with
     * the still image's URL.
     */
    public synchronized void realUploadImageToService(final String filePath, final OnUploadImageListener listener, boolean isGif) {

        LogUtil.i("realUploadImageToService isGif = "+isGif);

        String path=filePath;

        if (isGif){
            //生成静态图片
            path = CommonUploadUtil.generateBitmapFromGif(filePath);
        }

        // An empty path also covers a failed still-frame conversion, reported as -1002.
        if (TextUtils.isEmpty(path)){
            LogUtil.i("realUploadImageToService 生成静态图片失败");
            listener.onUploadFail(-1002, "FILE_CHECK_ERROR");
            return;
        }else {

            // The cache entry is keyed by the original filePath, not the still-frame path, so the
            // GIF stage later reuses the same key.
            getInstance().uploadIDCardImg("uploadImageToYYCloud", path, new PhotoUtils.UploadEventAdapter() {

                @Override
                public void onComplete(IUploader uploader, String url) {

                    super.onComplete(uploader,url);
                    LogUtil.i("bs2name onComplete 回调 s = "+url);

                    // The upload counts as matched only when the returned URL contains the cached
                    // bs2 name, e.g. a URL ending in /img_1.jpg matches the name img_1.jpg;
                    // otherwise -101 is reported.
                    final BucketInfo bi = bucketCache.get(filePath);

                    if (bi!=null&&!TextUtils.isEmpty(bi.bs2Name)&&url.contains(bi.bs2Name)){
                        // Removed before the lookup, which frees the key for the GIF stage to
                        // write its own entry.
                        removeCacheEntry(filePath);
                    }else {
                        LogUtil.i("bs2name onComplete error");
                        listener.onUploadFail(-101, "bs2name getBs2DownloadUrl url is null");
                        return;
                    }
                    getInstance().getDownloadUrl(7, bi.bs2Name, new GetDownloadUrlCallback() {
                        @Override
                        public void onGetDownloadUrl(String url) {
                            if (url == null || url.equals("")) {
                                listener.onUploadFail(-101, "bs2name getDownloadUrl url is null");
                            } else {
                                String downloadUrl = url;
                                Uri uri= Uri.parse(url);
                                String Token = uri.getQueryParameter("token");
                                if (!TextUtils.isEmpty(Token)){
                                    downloadUrl = url.replace(Token, "").replace("?token=", "");
                                }
                                LogUtil.i("bs2name onGetDownloadUrl = " + downloadUrl);

                                if (isGif){
                                    // bi belongs to this callback only, so the still image's name
                                    // and bucket are parked in lastBucket for uploadGifToService
                                    // to report at the end.
                                    lastBucket.bs2Name=bi.bs2Name;
                                    lastBucket.bucket=bi.bucket;
                                    uploadGifToService(filePath,listener,downloadUrl);
                                }else {
                                    //第一张图片上传成功，并且拿到了下载地址
                                    listener.onUploadSuccess(downloadUrl,bi.bs2Name,bi.bucket);
                                }
                            }
                        }
                    },true);

                }

                @Override
                public void onError(IUploader uploader, int errorno) {
                    super.onError(uploader,errorno);
                    // The entry is dropped on failure too, so the next upload of this path starts
                    // without it.
                    removeCacheEntry(filePath);
                    LogUtil.i("上传失败 = " + errorno);
                    listener.onUploadFail(errorno, "upload onError , msg = " + errorno);
                }
            }, new UploadIDCardInfoActivity.SetBs2nameListener() {

                @Override
                public void setBs2name(String name, String bucketName) {
                    LogUtil.i("setBs2name bs2name = "+name+" ,bucket = "+bucketName);
                    BucketInfo bi=new BucketInfo();
                    bi.bs2Name=name;
                    bi.bucket=bucketName;
                    bucketCache.put(filePath,bi);

                }
            });
        }
    }

    /**
     * Gif动图上传，在最上面收到通知的回调之后再上传gif
     * 返回静态图片跟gif的地址
     */
    private void uploadGifToService(String filePath, OnUploadImageListener listener,String bigImageUrl) {

        // Uploads the original GIF as type 10. Its name listener writes a fresh bucketCache entry
        // under the same filePath that the still frame used.
        getInstance().uploadIDCardImg("uploadImageToYYCloud", filePath,10, new PhotoUtils.UploadEventAdapter() {

            @Override
            public void onComplete(IUploader uploader, String url) {

                super.onComplete(uploader,url);
                LogUtil.i("Gif onComplete 上传成功 s = "+url);

                final BucketInfo bi = bucketCache.get(filePath);

                // Unlike the still-image check, this one also requires a non-empty URL, and it
                // matches the URL against the cached bucket rather than the bs2 name.
                if (!TextUtils.isEmpty(url)&&bi!=null&&!TextUtils.isEmpty(bi.bs2Name)&&url.contains(bi.bucket)){

                    removeCacheEntry(filePath);
                }else {
                    LogUtil.i("Gif onComplete error bs2nameGif ");
                    listener.onUploadFail(-101, "getBs2DownloadUrl url is null");
                    return;
                }

                getInstance().getDownloadUrl(10, bi.bs2Name, new GetDownloadUrlCallback() {
                    @Override
                    public void onGetDownloadUrl(String url) {
                        if (url == null || url.equals("")) {
                            listener.onUploadFail(-101, "Gif getDownloadUrl url is null");
                        } else {
                            String downloadUrl = url;
                            Uri uri= Uri.parse(url);
                            String Token = uri.getQueryParameter("token");
                            if (!TextUtils.isEmpty(Token)){
                                downloadUrl = url.replace(Token, "").replace("?token=", "");
                            }
                            LogUtil.i("Gif onGetDownloadUrl = " + downloadUrl);

                            // Pairs the still frame (bigImageUrl plus the names saved in
                            // lastBucket) with the GIF's own URL, name and bucket.
                            listener.onUploadSuccess(bigImageUrl,lastBucket.bs2Name,lastBucket.bucket,downloadUrl,bi.bs2Name,bi.bucket);

                        }
                    }
                },true);

            }

            @Override
            public void onError(IUploader uploader, int errorno) {
                super.onError(uploader,errorno);
                removeCacheEntry(filePath);
                LogUtil.i("Gif 上传失败 = " + errorno);
                listener.onUploadFail(errorno, "upload onError , msg = " + errorno);
            }
        }, new UploadIDCardInfoActivity.SetBs2nameListener() {

            @Override
            public void setBs2name(String name,String bucketName) {
                LogUtil.i("setBs2name bs2nameGif = "+name+" ,bucketGif = "+bucketName);
                BucketInfo bi=new BucketInfo();
                bi.bs2Name=name;
                bi.bucket=bucketName;
                bucketCache.put(filePath,bi);
            }
        });
    }
}
