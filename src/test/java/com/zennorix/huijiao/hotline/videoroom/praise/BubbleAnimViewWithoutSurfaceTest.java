package com.zennorix.huijiao.hotline.videoroom.praise;

import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoRoomApi;

/**
 * Praising a room floats a bubble up over it, and the room's other users are told.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleAnimViewWithoutSurfaceTest {

    @Test
    public void praiseFloatsABubbleAndTellsTheRoom() {
        RoomTestKit kit = new RoomTestKit();
        HuijiaoRoomApi.enter(kit.guest, kit.host.userId);
        AudioRoomActivity room = kit.openHostsRoom();
        ViewGroup bubbles = room.findViewById(R.id.room_praise_bubbles);

        // a person taps praise a few times: the bubble of a tap made while the animation thread
        // is still starting is lost
        View praise = room.findViewById(R.id.room_btn_praise);
        HuijiaoTests.waitUntil("a bubble floating", () -> {
            praise.performClick();
            return visibleBubbles(bubbles) > 0;
        });
        HuijiaoTests.waitUntil("the room told", () -> HuijiaoRoomApi.pushes(kit.host.userId).stream().anyMatch(p ->
                p.getIntValue("cmd") == 5 && p.getIntValue("to") == kit.guest.userId && p.getIntValue("userId") == kit.me.userId));
    }

    private static int visibleBubbles(ViewGroup bubbles) {
        int n = 0;
        for (int i = 0; i < bubbles.getChildCount(); i++) {
            View bubble = bubbles.getChildAt(i);
            if (bubble.getAlpha() > 0) {
                n++;
            }
        }
        return n;
    }
}
