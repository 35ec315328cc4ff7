package com.yy.ourtimes.model.gift;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.httpproxy.ResponseCallback;
import com.yy.ourtimes.entity.gift.BulletExpandData;
import com.yy.ourtimes.entity.gift.GiftBanner;
import com.yy.ourtimes.entity.gift.GiftBannerInfo;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.entity.pay.bag.GiftPackageInfo;
import com.yy.ourtimes.model.BaseModel;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.http.ApiClient;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 礼物: the gift list (with the gift panel's banner and the gift button's icon), the user's bag,
 * and sending gifts and bullets to a live room. The server checks the balance (error 10020: too
 * little) and tells the room of the gift; the sender hears of it through SendGifts.
 */
public class GiftPayModel extends BaseModel {

    private static final String TAG = "GiftPayModel";

    /**
     * The barrage item: a bullet is sent as one of it.
     */
    public static final int BULLET_PROPS_ID = 210000;

    /**
     * Error of /gift/send when the balance does not cover the gifts.
     */
    public static final int CODE_NO_BALANCE = 10020;

    static class GiftList {
        List<GiftInfo> gifts;
        GiftBanner banner;
        GiftBannerInfo iconInfo;
    }

    @InjectBean
    private ApiClient apiClient;

    private List<GiftInfo> gifts = new ArrayList<GiftInfo>();
    private List<GiftPackageInfo> giftPackages = new ArrayList<GiftPackageInfo>();
    private GiftBanner giftBanner;
    private GiftBannerInfo giftIconInfo;
    private boolean fetching;

    /**
     * Fetches the gift list and the bag again.
     */
    public void init() {
        fetchGiftList();
        fetchGiftPackages();
    }

    /**
     * The gifts known now; the list is fetched when there is none yet.
     */
    public List<GiftInfo> getGifts() {
        if (gifts.isEmpty()) {
            fetchGiftList();
        }
        return gifts;
    }

    public GiftInfo getGiftById(int propsId) {
        for (GiftInfo gift : gifts) {
            if (gift.getPropsId() == propsId) {
                return gift;
            }
        }
        return null;
    }

    public GiftInfo getGift(long propsId) {
        return getGiftById((int) propsId);
    }

    public List<GiftPackageInfo> getGiftPackages() {
        return giftPackages;
    }

    public List<GiftPackageInfo> getGiftPackage() {
        return giftPackages;
    }

    public int getBagCount(int propsId) {
        for (GiftPackageInfo pack : giftPackages) {
            if (pack.propsId == propsId) {
                return pack.count;
            }
        }
        return 0;
    }

    public void setBagCount(int count, int propsId) {
        for (GiftPackageInfo pack : giftPackages) {
            if (pack.propsId == propsId) {
                pack.count = count;
                return;
            }
        }
        GiftPackageInfo pack = new GiftPackageInfo();
        pack.propsId = propsId;
        pack.count = count;
        giftPackages.add(pack);
    }

    public GiftBanner getGiftBanner() {
        return giftBanner;
    }

    public GiftBannerInfo getGiftIconInfo() {
        return giftIconInfo;
    }

    /**
     * Fetches the art of the gifts that is not saved yet.
     */
    public void downloadGiftFiles(Set<String> urls) {
        FileCache.download(urls, false);
    }

    public void fetchGiftList() {
        if (fetching) {
            return;
        }
        fetching = true;
        apiClient.post("/gift/list", uidRequest(), new ResponseCallback<GiftList>(GiftList.class) {
            @Override
            public void onSuccess(GiftList result) {
                fetching = false;
                if (result != null && result.gifts != null) {
                    gifts = result.gifts;
                }
                if (result != null) {
                    giftBanner = result.banner;
                    giftIconInfo = result.iconInfo;
                }
                NotificationCenter.INSTANCE.getObserver(GiftCallback.GetGiftList.class).onGetGiftListSuc();
                NotificationCenter.INSTANCE.getObserver(GiftCallback.GetGiftBanner.class).onGetGiftBanner();
                NotificationCenter.INSTANCE.getObserver(GiftCallback.GetGiftIcon.class).onGetIconPush();
            }

            @Override
            public void onFailure(int code, String message) {
                fetching = false;
                NotificationCenter.INSTANCE.getObserver(GiftCallback.GetGiftList.class).onGetGiftListFail(code, message);
            }
        });
    }

    public void fetchGiftPackages() {
        apiClient.post("/gift/package", uidRequest(), new ResponseCallback<List<GiftPackageInfo>>(
                new TypeToken<List<GiftPackageInfo>>() {
                }.getType()) {
            @Override
            public void onSuccess(List<GiftPackageInfo> result) {
                giftPackages = result == null ? new ArrayList<GiftPackageInfo>() : new ArrayList<GiftPackageInfo>(result);
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.warn(TAG, "gift package failed: %d %s", code, message);
            }
        });
    }

    /**
     * Sends count of the gift to the host of the room lid; false when there is nothing to send.
     */
    public boolean sendGift(Context context, GiftInfo gift, String lid, long hostUid, int count, String comboId) {
        if (gift == null || count <= 0 || lid == null) {
            return false;
        }
        JsonObject expand = new JsonObject();
        expand.addProperty("comboId", comboId);
        send(gift.getPropsId(), lid, hostUid, count, expand.toString(), -1);
        return true;
    }

    /**
     * Sends a bullet: one barrage item carrying the text; a text with sensitive words is still sent
     * (masked), and the screen is told.
     */
    public void sendBullet(Activity activity, BulletExpandData expandData, long hostUid, int cost, boolean sensitive) {
        if (sensitive) {
            NotificationCenter.INSTANCE.getObserver(GiftCallback.SendBullet.class).onSensitiveFound();
        }
        send(BULLET_PROPS_ID, expandData.lid, hostUid, 1, JsonUtils.toJson(expandData), -1);
    }

    /**
     * Buys a gift on a web page with a pay channel (6 Alipay, else WeChat): an unpaid order answers
     * -10 with its confirm URL.
     */
    public void payGift(FragmentActivity activity, long propsId, int payType) {
        send((int) propsId, "", 0, 1, "", payType);
    }

    private void send(int propsId, String lid, long hostUid, int count, String expand, int payType) {
        JsonObject request = uidRequest();
        request.addProperty("lid", lid);
        request.addProperty("recvUid", hostUid);
        request.addProperty("propsId", propsId);
        request.addProperty("count", count);
        request.addProperty("expand", expand);
        request.addProperty("payType", payType);
        apiClient.post("/gift/send", request, new ResponseCallback<SendGiftMessage>(SendGiftMessage.class) {
            @Override
            public void onSuccess(SendGiftMessage result) {
                NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGifts.class).onSendGiftsSuc(result);
            }

            @Override
            public void onFailure(int code, String message) {
                if (code == CODE_NO_BALANCE) {
                    NotificationCenter.INSTANCE.getObserver(GiftCallback.NoBalance.class).onNoBalance();
                } else {
                    NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGifts.class).onSendGiftsFail(code, message);
                }
            }
        });
    }

    private static JsonObject uidRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", LoginManager.getInstance().getUid());
        return request;
    }
}
