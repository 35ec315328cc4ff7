/*
 * Listener contracts for gift features: fetching, sending and checking gifts, received-gift lists,
 * bullets, balance, icon and banner pushes, incoming gifts and hot-rate changes. Request-style
 * interfaces pair a failure method taking an int error code and a message with a success method,
 * most of which carry a result entity. Notice-style ones have a single method.
 */
package com.yy.ourtimes.model.callback;

import com.yy.ourtimes.entity.gift.CheckGiftResult;
import com.yy.ourtimes.entity.gift.HotRateInfo;
import com.yy.ourtimes.entity.gift.GiftMessage;
import com.yy.ourtimes.entity.gift.ReceiveGiftListResult;
import com.yy.ourtimes.entity.gift.SendGiftMessage;

public interface GiftCallback {


    interface GetGiftList {
        void onGetGiftListFail(int errorCode, String msg);

        /**
         * Success carries no data, unlike the other request-style success methods here.
         */
        void onGetGiftListSuc();
    }

    interface SendGifts {
        void onSendGiftsFail(int errorCode, String msg);

        void onSendGiftsSuc(SendGiftMessage message);
    }

    interface CheckGiftList {
        void onCheckGiftFail(int errorCode, String msg);

        void onCheckGiftSuc(CheckGiftResult message);
    }

    interface GetReceiveGiftList {
        void onGetReceiveGiftListFail(int errorCode, String msg);

        /**
         * isLoadMore comes back with the result, so the listener can tell whether this page
         * extends an earlier one.
         */
        void onGetReceiveGiftListSuc(ReceiveGiftListResult message, boolean isLoadMore);
    }

    interface SendBullet {
        void onSensitiveFound();
    }

    interface NoBalance {
        void onNoBalance();
    }

    interface GetGiftIcon {
        void onGetIconPush();
    }

    interface GetGiftBanner {
        void onGetGiftBanner();
    }

    interface ReceiveGift {
        void onReceiveSuc(GiftMessage message);
    }

    interface LiveHotRateCallBack {
        void onHotRateChanged(HotRateInfo hotRateInfo);
    }
}
