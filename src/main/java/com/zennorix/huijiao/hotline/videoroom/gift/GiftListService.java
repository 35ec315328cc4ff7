package com.zennorix.huijiao.hotline.videoroom.gift;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.VideoGiftConfigBean;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBus2;
import com.zennorix.huijiao.hotline.room.refactor.RoomApi;
import com.zennorix.huijiao.manager.VideoGiftConfigManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift lists of rooms.
 */
public class GiftListService {

    private static final GiftListInitializer videoGiftListInitializer = new GiftListInitializer();

    public static GiftListInitializer getVideoGiftListInitializer() {
        return videoGiftListInitializer;
    }

    /**
     * The gifts a video room offers, loaded from the server; when they differ from the ones before,
     * the room's bus hears GiftBarChangeEvent(true). The video stage's quick gifts come with them.
     */
    public static class GiftListInitializer {

        private List<GiftModel.GiftItemData> giftList = new ArrayList<>();

        public synchronized List<GiftModel.GiftItemData> getGiftList() {
            return giftList;
        }

        public synchronized GiftModel.GiftItemData getGift(int id) {
            for (GiftModel.GiftItemData gift : giftList) {
                if (gift.getId() == id) {
                    return gift;
                }
            }
            return null;
        }

        public void load() {
            RoomApi.queryGiftList(new JsonResponseCallback() {
                @Override
                public boolean onSuccess(JSONObject response) {
                    List<GiftModel.GiftItemData> list = new ArrayList<>();
                    JSONArray gifts = response.getJSONArray("gifts");
                    for (int i = 0; gifts != null && i < gifts.size(); i++) {
                        list.add(GiftModel.GiftItemData.fromJson(gifts.getJSONObject(i)));
                    }
                    boolean changed;
                    synchronized (GiftListInitializer.this) {
                        changed = !sameIds(giftList, list);
                        giftList = list;
                    }
                    JSONObject config = response.getJSONObject("videoGiftConfig");
                    if (config != null) {
                        VideoGiftConfigManager.getInstance().postValue(config.toJavaObject(VideoGiftConfigBean.class));
                    }
                    EventBus2.post(new GiftBarChangeEvent(changed));
                    return true;
                }

                @Override
                public boolean onFail(JSONObject response) {
                    return true;
                }
            });
        }

        private static boolean sameIds(List<GiftModel.GiftItemData> a, List<GiftModel.GiftItemData> b) {
            if (a.size() != b.size()) {
                return false;
            }
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).getId() != b.get(i).getId()) {
                    return false;
                }
            }
            return true;
        }
    }
}
