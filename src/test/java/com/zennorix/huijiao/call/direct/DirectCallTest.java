package com.zennorix.huijiao.call.direct;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoCallApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.call.Calls.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DirectCallTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void aCallAnsweredIsTalkedAndHungUpBackToTheMainScreen() {
        HuijiaoApiServer.Account me = freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);

        DirectCallActivity call = callOut(girl);
        assertTrue(shown(call, R.id.call_page_wait));
        assertEquals("正在呼叫…", text(call, R.id.call_wait_status));
        assertEquals("取消", text(call, R.id.bt_refuse_text));
        waitUntil("her name", () -> "阿花".equals(text(call, R.id.call_wait_name)));

        // she answers: the talk, in its voice room
        waitUntil("her phone rings", () -> callInSeen(girl));
        directTalk(me, girl, call);
        assertFalse(shown(call, R.id.call_page_wait));
        assertEquals(String.valueOf(HuijiaoCallApi.channelOf(girl)), YYLiveSdk.getVoiceInstance().getRoom());

        // hanging up ends the talk for both and goes back to the main screen
        idleFor(1000);
        click(call, R.id.bt_talking_hang_up);
        idleFor(100);
        assertTrue(call.isFinishing());
        assertFalse(YYLiveSdk.getVoiceInstance().isInRoom());
        assertEquals(MainActivity.class.getName(), HuijiaoTests.nextStartedClass());
        waitUntil("the talk ended for her", () -> HuijiaoCallApi.channelOf(girl) == 0);
    }

    @Test
    public void aCallRefusedOrNotAnsweredEnds() {
        HuijiaoApiServer.Account me = freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);

        DirectCallActivity refused = callOut(girl);
        waitUntil("her phone rings", () -> callInSeen(girl));
        HuijiaoCallApi.act(girl, "talking/applyTalking", "fromUserId", girl.userId, "toUserId", me.userId,
                "flag", 1, "applyId", lastApplyId());
        idleFor(3000);
        waitUntil("the refusal", refused::isFinishing);
        assertFalse(YYLiveSdk.getVoiceInstance().isInRoom());
        closeAll();

        // nobody answers: the call ends after a minute
        DirectCallActivity unanswered = callOut(girl);
        waitUntil("her phone rings", () -> callInSeen(girl));
        idleFor(59 * 1000);
        assertFalse(unanswered.isFinishing());
        idleFor(1100);
        assertTrue(unanswered.isFinishing());
    }
}
