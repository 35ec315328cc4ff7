package com.zennorix.huijiao.call.random;

import android.util.Base64;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.RandomCallRecord;
import com.zennorix.huijiao.call.status.CallStatus;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import bilin.Push;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoCallApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.call.Calls.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RandomCallTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void aRandomCallWaitsMatchesTalksAndHangsUp() {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);

        RandomCallActivity call = openRandomCall();
        assertTrue(shown(call, R.id.call_page_request));
        assertEquals(R.drawable.call_bg_request, background(call));
        assertTrue(shown(call, R.id.bt_close));
        assertTrue(shown(call, R.id.more_lay));
        idleFor(2000);
        waitUntil("the users online", () -> "当前在线 1 人（男 1 / 女 0）".equals(text(call, R.id.call_request_online)));
        assertEquals(40000, CallStatus.getStatus());

        // a woman looking for a man: the server pairs them, the wait screen shows her with the seconds left
        HuijiaoCallApi.act(girl, "talking/startMatching", "targetSex", 1, "matchType", 0, "city", "");
        idleFor(3000);
        waitUntil("the match", () -> shown(call, R.id.call_page_matched_female)
                && "阿花".equals(text(call, R.id.call_match_name)));
        assertFalse(shown(call, R.id.call_page_request));
        assertEquals(R.drawable.call_bg_match, background(call));
        assertEquals(40301, CallStatus.getStatus());
        assertTrue(text(call, R.id.call_match_countdown).endsWith("秒"));
        assertEquals("跳过", text(call, R.id.bt_refuse_text));
        assertEquals("接听", text(call, R.id.bt_accept_text));

        // both take it: the talk, in the talk's voice room
        JSONObject match = push(girl, "matchUsers");
        HuijiaoCallApi.act(girl, "talking/selectMatchingResult", "matchId", match.getString("matchId"), "result", 1);
        click(call, R.id.action_right);
        waitUntil("the talk", () -> YYLiveSdk.getVoiceInstance().isInRoom() && shown(call, R.id.call_page_talk));
        assertEquals(String.valueOf(HuijiaoCallApi.channelOf(girl)), YYLiveSdk.getVoiceInstance().getRoom());
        assertTrue(YYLiveSdk.getAudioSDKInstance().isMicOpen());
        assertEquals(R.drawable.call_bg_talk, background(call));
        assertEquals(40400, CallStatus.getStatus());
        waitUntil("her name", () -> "阿花".equals(text(call, R.id.call_talk_name)));

        // the speaker
        click(call, R.id.iv_speaker);
        assertTrue(YYLiveSdk.getAudioSDKInstance().isLoudspeakerEnabled());
        assertEquals("免提开", text(call, R.id.tv_speaker));
        click(call, R.id.iv_speaker);
        assertFalse(YYLiveSdk.getAudioSDKInstance().isLoudspeakerEnabled());

        // hanging up is offered after the first seconds; then the voice room is left and matching goes on
        click(call, R.id.bt_talking_hang_up);
        assertToast("再聊3秒才能挂断哦");
        assertTrue(YYLiveSdk.getVoiceInstance().isInRoom());
        idleFor(3000);
        click(call, R.id.bt_talking_hang_up);
        assertFalse(YYLiveSdk.getVoiceInstance().isInRoom());
        idleFor(3000);
        waitUntil("the talk ended for her", () -> {
            JSONObject action = push(girl, "talkingAction");
            return action != null && action.getIntValue("operation") == 1;
        });
        waitUntil("the request page", () -> shown(call, R.id.call_page_request));
        assertEquals(0, HuijiaoCallApi.channelOf(girl));
        assertEquals(40000, CallStatus.getStatus());
        waitUntil("the call's record", () -> !CallRecordManager.getInstance().queryAllRancomCallRecord().isEmpty());
        List<RandomCallRecord> records = CallRecordManager.getInstance().queryAllRancomCallRecord();
        assertEquals(girl.userId, records.get(0).getTargetUserId());
        assertTrue(records.get(0).getCallTime(), records.get(0).getCallTime().startsWith("00:0"));
    }

    @Test
    public void theTitleFiltersBySexAndQuits() {
        freshMe("小红", 0);
        HuijiaoApiServer.Account boy = user("阿明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = openRandomCall();
        idleFor(2000);
        waitUntil("the users online", () -> text(call, R.id.call_request_online).startsWith("当前在线"));

        // only women: matching starts again for women, and a woman looking for a woman is matched
        click(call, R.id.more_lay);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.menu_filter_female).performClick();
        assertFalse(menu.isShowing());
        waitUntil("matching for women", () -> HuijiaoCallApi.lookingFor(HuijiaoApiServer.accounts().get(0)) == 0);
        HuijiaoCallApi.act(boy, "talking/startMatching", "targetSex", 0, "matchType", 0, "city", "");
        HuijiaoCallApi.act(girl, "talking/startMatching", "targetSex", 1, "matchType", 1, "city", "");
        idleFor(3000);
        waitUntil("the match", () -> shown(call, R.id.call_page_matched_female)
                && "阿花".equals(text(call, R.id.call_match_name)));

        // the title's left quits the random call
        click(call, R.id.bt_close);
        assertTrue(call.isFinishing());
        assertEquals(10000, CallStatus.getStatus());
    }

    @Test
    public void aMatchNotTakenInTimeIsLetGoAndMatchingGoesOn() throws Exception {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = randomMatch(girl);
        push(girl, "matchUsers");

        idleFor(16 * 1000);
        waitUntil("the request page", () -> shown(call, R.id.call_page_request));
        JSONObject[] again = new JSONObject[1];
        waitUntil("she is told", () -> (again[0] = push(girl, "matchUsers")) != null);
        int offline = 0;
        for (int i = 0; i < 2; i++) {
            Push.MatchUserInfo user = Push.MatchUserInfo.parseFrom(
                    Base64.decode(again[0].getJSONArray("users").getString(i), Base64.DEFAULT));
            offline += user.getIsonline() == 0 ? user.getUid() : 0;
        }
        assertEquals(HuijiaoApiServer.accounts().get(0).userId, offline);
        waitUntil("looking again", () -> HuijiaoCallApi.lookingFor(HuijiaoApiServer.accounts().get(0)) == 0);
    }

    @Test
    public void goingToTheBackgroundLeavesTheRandomCallUnlessTalking() {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = randomTalk(girl);
        toBackground(call);
        assertFalse(call.isFinishing());
        assertTrue(YYLiveSdk.getVoiceInstance().isInRoom());

        toForeground(call);
        idleFor(3000);
        click(call, R.id.bt_talking_hang_up);
        idleFor(1000);
        waitUntil("the request page", () -> shown(call, R.id.call_page_request));
        toBackground(call);
        assertTrue(call.isFinishing());
        assertEquals(10000, CallStatus.getStatus());
    }
}
