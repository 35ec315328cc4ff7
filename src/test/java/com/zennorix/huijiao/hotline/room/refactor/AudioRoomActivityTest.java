package com.zennorix.huijiao.hotline.room.refactor;

import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.seatText;
import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room screen as a listener enters it from the video tab: its title, the video stage's seats
 * with their users' videos.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomActivityTest {

    private RoomTestKit kit;

    @Before
    public void setUp() {
        kit = new RoomTestKit();
    }

    @Test
    public void theStageShowsTheHostAndTheGuestWithTheirVideos() {
        AudioRoomActivity room = kit.openHostsRoom();

        assertEquals("周末聊天室", text(room.findViewById(R.id.room_title)));
        HuijiaoTests.waitUntil("the host's seat", () -> "主播小美".equals(text(room.findViewById(R.id.nickName))));
        assertEquals("嘉宾阿强", seatText(room, R.id.guestVidioLeft, R.id.nickName));
        assertEquals(View.VISIBLE, room.findViewById(R.id.guestVidioLeft).findViewById(R.id.ableGroup).getVisibility());
        assertEquals("点击上麦", seatText(room, R.id.guestVidioRight, R.id.content));
        assertEquals(View.GONE, room.findViewById(R.id.guestVidioRight).findViewById(R.id.ableGroup).getVisibility());
        HuijiaoTests.waitUntil("the videos", () ->
                AudioEffectHolder.getVideoSDKInstance().getRemoteViews().keySet().toString()
                        .equals("[" + kit.host.userId + ", " + kit.guest.userId + "]"));
        assertTrue(room.findViewById(R.id.hostVidio).getClass().getName(), ((android.view.ViewGroup) room.findViewById(R.id.hostVidio)).getChildCount() == 1);
    }
}
