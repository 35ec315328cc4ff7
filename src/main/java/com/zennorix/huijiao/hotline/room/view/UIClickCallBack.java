package com.zennorix.huijiao.hotline.room.view;

/**
 * The answer to something the user did on the screen: done, or failed with the server's code and
 * text.
 */
public interface UIClickCallBack {
    void onSuccess();

    void onFail(int retCode, String retMsg);
}
