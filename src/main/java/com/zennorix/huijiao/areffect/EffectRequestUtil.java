package com.zennorix.huijiao.areffect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.network.loopj.HttpRequest;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.zennorix.network.loopj.callback.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests of the effect material service ("govo"), whose answers are not in the app server's
 * result format: the magic effects of the video preview (and the item that shows none), and their
 * effect files, downloaded once. The listener (the effects grid) hears of the list and of each
 * download.
 */
public class EffectRequestUtil {

    private static final String GOVO_PATH = "/govo/";
    private static final String TAG = "EffectRequestUtil";
    private static final EffectRequestUtil instance = new EffectRequestUtil();

    private final List<EmoticonsItem> emoticonsList = new ArrayList<>();
    private static EmoticonsItem defaultEmoticonItem;
    private IEffectDownloadInterface listener;
    private final FileDownloader downloader = new FileDownloader();

    /**
     * Whether the request goes to the effect material service.
     */
    public static boolean isGovoRequest(HttpRequest request) {
        return request != null && request.getUrl() != null && request.getUrl().contains(GOVO_PATH);
    }

    public static EffectRequestUtil getInstance() {
        return instance;
    }

    /** The item that shows no effect, first in the grid; null until the list came. */
    public static EmoticonsItem getDefaultEmoticonItem() {
        return defaultEmoticonItem;
    }

    public void setListener(IEffectDownloadInterface listener) {
        this.listener = listener;
    }

    /**
     * The effects as last loaded: the list itself, which the grid shows and puts its first item in;
     * a new load changes it in place.
     */
    public List<EmoticonsItem> getEmoticonsList() {
        return emoticonsList;
    }

    /** Loads the effects (govo/emoticons.html: "list" and the "default" item). */
    public void requestEmoticonsList() {
        new HttpRequestBuilder(ContextUtil.makeUrlAfterLogin("govo/emoticons.html"))
                .setCallback(new ResponseCallback<String>() {
                    @Override
                    protected boolean onSuccess(String response) {
                        onList(JSON.parseObject(response));
                        return true;
                    }

                    @Override
                    protected boolean onFail(String error) {
                        LogUtil.i(TAG, "emoticons failed " + error);
                        return true;
                    }
                })
                .build()
                .execute();
    }

    private void onList(JSONObject answer) {
        if (answer == null) {
            return;
        }
        List<EmoticonsItem> list = new ArrayList<>();
        JSONArray items = answer.getJSONArray("list");
        for (int i = 0; items != null && i < items.size(); i++) {
            EmoticonsItem item = EmoticonsItem.fromJson(items.getJSONObject(i));
            item.setState(effectFile(item).exists() ? EmoticonsItem.STATE_DOWNLOADED : EmoticonsItem.STATE_NOT_DOWNLOADED);
            list.add(item);
        }
        JSONObject def = answer.getJSONObject("default");
        if (def != null) {
            defaultEmoticonItem = EmoticonsItem.fromJson(def);
            defaultEmoticonItem.setState(EmoticonsItem.STATE_DOWNLOADED);
        }
        emoticonsList.clear();
        emoticonsList.addAll(list);
        if (listener != null) {
            listener.updateRecyclerView(emoticonsList);
        }
    }

    /** The downloaded effect of an effect file address; null when it is not downloaded (or none). */
    public EmoticonsEffect getEmoticonsEffect(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File file = downloader.getNativeFile(url);
        return file.exists() ? new EmoticonsEffect(file.getAbsolutePath()) : null;
    }

    /** Downloads an effect's file; the listener hears when its state changed. */
    public void downloadEmoticonsEffect(final EmoticonsItem item) {
        if (item.getUrl().isEmpty()) {
            return;
        }
        item.setState(EmoticonsItem.STATE_DOWNLOADING);
        downloader.downloadFile(item.getUrl(), ok -> {
            item.setState(ok ? EmoticonsItem.STATE_DOWNLOADED : EmoticonsItem.STATE_NOT_DOWNLOADED);
            for (EmoticonsItem e : emoticonsList) {
                if (e.getId() == item.getId()) {
                    e.setState(item.getState());
                }
            }
            if (listener != null) {
                listener.updateItemView(item);
            }
        });
    }

    private File effectFile(EmoticonsItem item) {
        File file = item.getUrl().isEmpty() ? null : downloader.getNativeFile(item.getUrl());
        return file == null ? new File("") : file;
    }
}
