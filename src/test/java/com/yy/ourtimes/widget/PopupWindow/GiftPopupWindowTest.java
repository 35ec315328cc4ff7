package com.yy.ourtimes.widget.PopupWindow;

import android.app.Activity;

import com.yy.androidlib.di.DI;
import com.yy.ourtimes.entity.gift.GiftInfo;
import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.widget.gift.GiftComboControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What sending gifts rests on: the balance pays for the gifts, a send it cannot cover takes
 * nothing, reached combo targets are disabled, and a gift over 200 is sent once
 * until it is picked again.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPopupWindowTest {

    private GiftPopupWindow panel(int balance, GiftInfo gift) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GiftPopupWindow panel = new GiftPopupWindow(activity);
        DI.getBean(com.yy.ourtimes.model.income.IncomeModel.class).setBalance(balance);
        panel.currentSelectedGift = gift;
        return panel;
    }

    private static GiftInfo gift(int propsId, int price) {
        return JsonUtils.fromJson("{\"propsId\":" + propsId + ",\"miBiPrice\":" + price + "}", GiftInfo.class);
    }

    @Test
    public void theBalancePaysOrNothingIsTaken() {
        GiftInfo rose = gift(7001, 10);
        GiftPopupWindow panel = panel(25, rose);

        assertTrue(panel.deductGift(2));
        assertEquals(5, panel.getBalance());
        assertFalse(panel.deductGift(1));
        assertEquals(5, panel.getBalance());
    }

    @Test
    public void reachedComboTargetsAreDisabledAndAValuableGiftIsSentOnce() {
        GiftPopupWindow panel = panel(1000, gift(7002, 300));
        GiftComboControllerView controller = panel.comboControllerView;
        controller.setComboButtonEnabled(200);
        assertFalse(controller.findViewById(com.yy.ourtimes.R.id.btn_combo_66).isEnabled());
        assertFalse(controller.findViewById(com.yy.ourtimes.R.id.btn_combo_188).isEnabled());
        assertTrue(controller.findViewById(com.yy.ourtimes.R.id.btn_combo_520).isEnabled());

        assertTrue(panel.getCanSendValuableGift(7002));
        panel.setCanSendValuableGift(false, 7002);
        assertFalse(panel.getCanSendValuableGift(7002));
        assertFalse(panel.tvSend.isEnabled());
        panel.onGiftSelected(panel.currentSelectedGift);
        assertTrue(panel.getCanSendValuableGift(7002));
        assertTrue(panel.tvSend.isEnabled());
    }
}
