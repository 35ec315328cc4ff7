package com.zennorix.huijiao.call;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.call.api.TuyaManager;
import com.zennorix.huijiao.call.tuya.PathItem;
import com.zennorix.huijiao.call.tuya.SipMsgPkg;
import com.zennorix.huijiao.call.tuya.TuyaView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    @Test
    public void callingOutAndTheCallerRoleFollowTheCallState() {
        CallState.setCallState(10);
        assertTrue(CallState.isCallout());
        CallState.setCallState(12);
        assertTrue(CallState.isCallout());
        CallState.isCallerRole = true;
        CallState.setCallState(31);
        assertFalse(CallState.isCallout());
        assertFalse(CallState.isCallerRole);
    }

    @Test
    public void aGameIsLookedUpAmongTheBuiltInOnesAndTheServers() {
        ContextUtil.getSPEditor().remove("GAME_INFO").commit();
        assertEquals("随便聊聊", CallTypePage.getCallType(1001).getName());
        assertEquals("涂鸦", CallTypePage.getCallType(1002).getName());
        assertNull(CallTypePage.getCallType(1003));

        ContextUtil.getSPEditor().putString("GAME_INFO", "[{\"gameId\":1003,\"name\":\"骰子\",\"color\":\"90,163,255\"},"
                + "{\"gameId\":1004,\"name\":\"底色\",\"color\":\"bgcolor\"}]").commit();
        assertEquals("骰子", CallTypePage.getCallType(1003).getName());
        assertNull(CallTypePage.getCallType(1004));
        List<PlayType> withoutTalking = CallTypePage.getLocalPlayTypes(false);
        assertEquals(2, withoutTalking.size());
        assertEquals(1002, withoutTalking.get(0).getGameId());
    }

    /** A doodle of its own on a canvas of the given size; what it sends is kept in sent. */
    private static TuyaView doodle(TuyaManager manager, int width, int height, List<SipMsgPkg> sent) {
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.hj_call_tuya, null);
        manager.setContentView(RuntimeEnvironment.getApplication(), layout);
        manager.setOnTuyaPageListener(new TuyaManager.OnTuyaPageListener() {
            @Override
            public void onPageOpen() {
            }

            @Override
            public void onSend(SipMsgPkg pkg) {
                sent.add(JSON.parseObject(JSON.toJSONString(pkg), SipMsgPkg.class));
            }

            @Override
            public void onPageClosed() {
            }
        });
        TuyaView canvas = layout.findViewById(R.id.tuya);
        canvas.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, width, height);
        return canvas;
    }

    @Test
    public void aLongStrokeGoesInPacketsAndIsDrawnToTheOtherCanvasSize() {
        List<SipMsgPkg> sent = new ArrayList<>();
        TuyaManager mine = new TuyaManager();
        doodle(mine, 400, 600, sent);
        Paint pen = new Paint();
        pen.setColor(0xFF5AA3FF);
        pen.setStrokeWidth(8f);
        // 119 points of 8 bytes: a packet of 720 bytes and one of the rest
        mine.onDrawPath(strokeBytes(119), pen, 77);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, sent.size());
        assertEquals(0, sent.get(0).getCommandPacketIndex());
        assertEquals(2, sent.get(1).getCommandPacketCount());
        assertEquals(77, sent.get(1).getCommandSeq());

        // the other user's canvas is half as big: the stroke lands where it was, at half the size
        TuyaManager theirs = new TuyaManager();
        TuyaView theirCanvas = doodle(theirs, 200, 300, new ArrayList<>());
        theirs.addTuyaPkg(sent.get(1));
        assertTrue(theirCanvas.getSavePath().isEmpty());
        theirs.addTuyaPkg(sent.get(0));
        assertEquals(1, theirCanvas.getSavePath().size());
        PathItem stroke = theirCanvas.getSavePath().get(0);
        assertEquals(77, stroke.id);
        assertFalse(stroke.undoable);
        assertEquals(0xFF5AA3FF, stroke.paint.getColor());
        RectF bounds = new RectF();
        stroke.path.computeBounds(bounds, true);
        assertEquals(50f, bounds.left, 0.5f);
        assertEquals(50f + 118 / 2f, bounds.right, 0.5f);
        assertEquals(50f, bounds.top, 0.5f);

        // the user undoes it: it goes from the other canvas too
        SipMsgPkg undo = new SipMsgPkg();
        undo.setCommandType(13);
        undo.setCommandPacketContent("77");
        theirs.addTuyaPkg(undo);
        assertTrue(theirCanvas.getSavePath().isEmpty());
    }

    /** The points of a stroke of n points from (100, 100) to the right, relative to a 400 x 600 canvas. */
    private static byte[] strokeBytes(int n) {
        float[] xy = new float[n * 2];
        for (int i = 0; i < n; i++) {
            xy[2 * i] = (100 + i - 200) / 400f;
            xy[2 * i + 1] = (100 - 300) / 400f;
        }
        return Base64.decode(CallGamesTest.encode(xy), Base64.DEFAULT);
    }
}
