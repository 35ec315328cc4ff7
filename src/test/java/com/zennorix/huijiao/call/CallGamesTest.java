package com.zennorix.huijiao.call;

import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.call.random.RandomCallActivity;
import com.zennorix.huijiao.call.tuya.ByteConverter;
import com.zennorix.huijiao.call.tuya.PathItem;
import com.zennorix.huijiao.call.tuya.SipMsgPkg;
import com.zennorix.huijiao.call.tuya.TuyaView;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoCallApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.call.Calls.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallGamesTest {

    private static final int[] FACES = {R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f_,
            R.drawable.fa};

    @After
    public void tearDown() {
        closeAll();
    }

    /** What the other user's phone got on the talk's channel, of a game. */
    private static JSONObject channelData(HuijiaoApiServer.Account account, String game) {
        for (JSONObject push : HuijiaoCallApi.takePushes(account)) {
            JSONObject data = "channelData".equals(push.getString("type")) ? JSON.parseObject(push.getString("data")) : null;
            if (data != null && game.equals(data.getString("type"))) {
                return data;
            }
        }
        return null;
    }

    private static void sendToMe(HuijiaoApiServer.Account from, String game, Object content) {
        JSONObject data = new JSONObject().fluentPut("type", game).fluentPut("content",
                content instanceof String ? content : JSON.toJSONString(content));
        HuijiaoCallApi.act(from, "talking/channelData", "channelId", HuijiaoCallApi.channelOf(from),
                "data", data.toJSONString());
        idleFor(3000);
    }

    private static int face(RandomCallActivity call, int id) {
        return shadowOf(((ImageView) call.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGamesMenuRollsTheDiceForBothUsers() {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = randomTalk(girl);

        click(call, R.id.iv_min);
        assertTrue(shown(call, R.id.call_talk_menu));
        assertEquals("随便聊聊", text(call, R.id.tv1));
        assertEquals("涂鸦", text(call, R.id.tv2));
        assertEquals("骰子", text(call, R.id.tv3));

        click(call, R.id.rl3);
        assertFalse(shown(call, R.id.call_talk_menu));
        assertTrue(shown(call, R.id.call_talk_dice));
        assertEquals("骰子", text(call, R.id.title_content));
        JSONObject[] sent = new JSONObject[1];
        waitUntil("the dice at her phone", () -> (sent[0] = channelData(girl, "dice")) != null);
        JSONObject dice = JSON.parseObject(sent[0].getString("content"));
        assertEquals(FACES[dice.getIntValue("left") - 1], face(call, R.id.dice_left));
        assertEquals(FACES[dice.getIntValue("right") - 1], face(call, R.id.dice_right));

        // she rolls: her dice show here
        sendToMe(girl, "dice", new JSONObject().fluentPut("left", 6).fluentPut("right", 1));
        // the dice roll through their faces before they stop on hers
        waitUntil("her dice", () -> face(call, R.id.dice_left) == R.drawable.fa && face(call, R.id.dice_right) == R.drawable.f6);
    }

    @Test
    public void doodleStrokesGoToTheOtherUserAndComeBack() {
        freshMe("小明", 1);
        HuijiaoApiServer.Account girl = user("阿花", 0);
        RandomCallActivity call = randomTalk(girl);

        click(call, R.id.iv_min);
        click(call, R.id.rl2);
        assertTrue(shown(call, R.id.call_talk_tuya));
        waitUntil("the doodle opened at her phone", () -> tuya(girl, 15) != null);

        // a stroke drawn here reaches her: its points relative to the canvas
        TuyaView canvas = call.findViewById(R.id.tuya);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        assertTrue(w > 0 && h > 0);
        touch(canvas, MotionEvent.ACTION_DOWN, w / 4f, h / 4f);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(canvas, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        SipMsgPkg[] stroke = new SipMsgPkg[1];
        waitUntil("the stroke at her phone", () -> (stroke[0] = tuya(girl, 11)) != null);
        float[] points = points(stroke[0].getCommandPacketContent());
        assertEquals(-0.25f, points[0], 0.01f);
        assertEquals(-0.25f * h / w, points[1], 0.01f);
        assertEquals(0f, points[points.length - 2], 0.01f);
        assertEquals("NORMAL", stroke[0].getDrawingBlendMode());

        // hers is drawn here, where it is on her canvas
        SipMsgPkg hers = new SipMsgPkg();
        hers.setCommandType(11);
        hers.setCommandSeq(900);
        hers.setCommandPacketCount(1);
        hers.setCommandPacketContent(encode(0f, 0f, 0.25f, 0f));
        hers.setDrawingLineColor(0xFFFF3B4F);
        hers.setDrawingLineWidth(10f);
        hers.setDrawingBlendMode("NORMAL");
        sendToMe(girl, "tuya", JSON.toJSONString(hers));
        waitUntil("her stroke", () -> canvas.getSavePath().size() == 2);
        PathItem item = canvas.getSavePath().get(1);
        assertEquals(900, item.id);
        assertFalse(item.undoable);
        RectF bounds = new RectF();
        item.path.computeBounds(bounds, true);
        assertEquals(w / 2f, bounds.left, 1f);
        assertEquals(w * 3 / 4f, bounds.right, 1f);
        assertEquals(h / 2f, bounds.top, 1f);

        // closing the doodle closes it at her phone too
        click(call, R.id.tuya_quit);
        assertFalse(shown(call, R.id.call_talk_tuya));
        waitUntil("closed at her phone", () -> tuya(girl, 16) != null);
    }

    private static SipMsgPkg tuya(HuijiaoApiServer.Account account, int commandType) {
        for (JSONObject push : HuijiaoCallApi.takePushes(account)) {
            JSONObject data = "channelData".equals(push.getString("type")) ? JSON.parseObject(push.getString("data")) : null;
            if (data != null && "tuya".equals(data.getString("type"))) {
                SipMsgPkg pkg = JSON.parseObject(data.getString("content"), SipMsgPkg.class);
                if (pkg.getCommandType() == commandType) {
                    return pkg;
                }
            }
        }
        return null;
    }

    private static void touch(TuyaView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static float[] points(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        float[] points = new float[bytes.length / 4];
        for (int i = 0; i < points.length; i++) {
            points[i] = Float.intBitsToFloat(ByteConverter.bytes2int(bytes, i * 4));
        }
        return points;
    }

    static String encode(float... points) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (float p : points) {
            byte[] b = ByteConverter.int2bytes(Float.floatToIntBits(p));
            out.write(b, 0, b.length);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
