package com.zennorix.huijiao.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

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
public class CallTalkExtrasTest {

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void herVoiceCardsPlayAndFlowersFallThroughTheClip() {
        HuijiaoApiServer.Account me = freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        HuijiaoCallApi.addVoiceCard(girl, 3, "温柔御姐音", "http://127.0.0.1:18703/files/voice.mp3");
        RandomCallActivity call = randomTalk(girl);

        // her voice card: played, and the server hears of the listen
        RecyclerView cards = call.findViewById(R.id.call_talk_voice_cards);
        waitUntil("her voice card", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1
                && cards.getChildCount() == 1);
        View row = cards.getChildAt(0);
        assertEquals("温柔御姐音", ((TextView) row.findViewById(R.id.tv_item_voice_card_tag)).getText().toString());
        row.performClick();
        ImageView status = (ImageView) ((ViewGroup) row).getChildAt(0);
        assertEquals(R.drawable.a9b, shadowOf(status.getDrawable()).getCreatedFromResId());
        waitUntil("the listen", () -> !HuijiaoCallApi.reports("listen").isEmpty());
        JSONObject listen = HuijiaoCallApi.reports("listen").get(0);
        assertEquals(String.valueOf(girl.userId), listen.getString("uid"));

        // a flower given to her
        waitUntil("my flowers", () -> "我的花：10".equals(text(call, R.id.call_talk_flower_count)));
        click(call, R.id.call_talk_send_flower);
        assertToast("送出了1朵花");
        assertEquals("我的花：9", text(call, R.id.call_talk_flower_count));
        assertEquals(11, HuijiaoCallApi.flowers(girl));

        // flowers she gives fall through the clip (frames now come as the clock goes: the flowers turn for minutes)
        ShadowChoreographer.setPaused(true);
        HuijiaoCallApi.act(girl, "talking/sendFlowers", "toUserId", me.userId, "count", 2);
        idleFor(3000);
        assertToast("TA送了你2朵花");
        assertTrue(shown(call, R.id.call_talk_flower_shower));
        ViewGroup flowers = call.findViewById(R.id.flower_layout);
        idleFor(100);
        assertEquals(6 + 12, flowers.getChildCount());
        idleFor(3500);
        assertFalse(flowers.isShown());
        List<JSONObject> pushes = HuijiaoCallApi.takePushes(girl);
        assertTrue(pushes.toString(), pushes.stream().anyMatch(p -> "flowerResp".equals(p.getString("type"))));
    }
}
