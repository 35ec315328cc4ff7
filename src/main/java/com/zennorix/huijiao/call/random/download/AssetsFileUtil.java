/*
 * Copies a file or folder tree from the app's assets to a path under external storage on a
 * background thread, then reports the outcome on the main thread. copyAssetsToSD starts a thread
 * that runs copyAssetsRecursive, which sets the shared success and errorMessage fields. The
 * main-looper handler then turns message 1 or 0 into onSuccess or onFailed on the registered
 * callback. The callback is read only when the message is handled, so a caller on the main thread
 * can still set it on the returned instance after starting the copy. One lazily created instance
 * holds all these fields, so overlapping copies share them.
 */
package com.zennorix.huijiao.call.random.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsFileUtil {
    private Context context;
    private volatile boolean success;
    private String errorMessage;
    private FileOperateCallback callback;
    private static AssetsFileUtil instance;

    /**
     * The check is not synchronized, and the context from the first call is kept for every later
     * call.
     */
    public static AssetsFileUtil getInstance(Context context){
        if(instance == null){
            instance = new AssetsFileUtil(context);
        }
        return instance;
    }

    private AssetsFileUtil(Context context){
        this.context = context;
    }

    public AssetsFileUtil copyAssetsToSD(final String srcPath, final String sdPath) {
        //采用新线程复制文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // success is read on the same worker thread right after the copy, to choose
                // message 1 or message 0 carrying the error text.
                copyAssetsRecursive(context, srcPath, sdPath);
                if(success){
                    handler.obtainMessage(1).sendToTarget();
                }else{
                    handler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();

        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    /**
     * 复制assets目录下的文件
     */
    private void copyAssetsRecursive(Context context, String srcPath, String sdPath) {
        try {
            //获取目录下的文件
            String[] fileNames = context.getAssets().list(srcPath);
            //没有子文件，按单个文件复制
            if (fileNames.length <= 0) {
                // An empty listing is treated as a single file, so srcPath a/b.json is copied to
                // a/b.json under the external storage root.
                File file = new File(Environment.getExternalStorageDirectory(), sdPath);
                InputStream is = context.getAssets().open(srcPath);
                FileOutputStream fos = new FileOutputStream(file);
                // Streams in 1 KB chunks, writing only the i bytes actually read on each pass.
                byte[] bytes = new byte[1024];
                int i;
                while ((i = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, i);
                }
                fos.flush();
                is.close();
                fos.close();
            } else {
                File file = new File(Environment.getExternalStorageDirectory(), sdPath);
                if (!file.exists()) //不存在该文件
                {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // At the assets root srcPath is empty, so the child name is used alone and no
                    // leading separator is added.
                    if (!srcPath.equals("")) { // assets 文件夹下的目录
                        copyAssetsRecursive(context, srcPath + File.separator + fileName, sdPath + File.separator + fileName);
                    } else { // assets 文件夹
                        copyAssetsRecursive(context, fileName, sdPath + File.separator + fileName);
                    }
                    // Stops at the first child whose copy failed, so later siblings are not copied
                    // and the failure propagates up.
                    if (!success) {
                        return;
                    }
                }
            }
            // Reached only when every child copy succeeded, so the final result reflects the
            // whole tree.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }
    }

    /**
     * Bound to the main looper so the callbacks run on the UI thread, whichever thread sent the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(callback != null){
                if(msg.what == 1){
                    callback.onSuccess();
                }
                if(msg.what == 0){
                    // msg.obj holds getMessage(), which can be null, so it is passed through as is.
                    callback.onFailed((String) msg.obj);
                }
            }
        }
    };

    /**
     * Returns true only when storage is mounted and Bilin/lottie under the canonical storage root
     * exists with a nonzero length; an IOException leaves the result false.
     */
    public static boolean isPathExisted(){
        boolean exited = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {
                File path = new File(Environment.getExternalStorageDirectory()
                        .getCanonicalPath() + "/Bilin/lottie");
                if (path.exists() && path.length() > 0)
                    exited = true;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return exited;
    }

    public interface FileOperateCallback{
        void onSuccess();
        void onFailed(String error);
    }
}
