package com.zennorix.huijiao.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zennorix.huijiao.call.direct.DirectCallActivity;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.YYLiveSdk;
import com.yy.ourtimes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.call.Calls.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadSetDetectionTest {

    @After
    public void tearDown() {
        closeAll();
    }

    private static void plug(boolean in) {
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(in);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", in ? 1 : 0));
        idleFor(10);
    }

    @Test
    public void aHeadsetPluggedInATalkTakesTheVoiceFromTheLoudspeaker() {
        HuijiaoApiServer.Account me = freshMe("小明", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        HuijiaoApiServer.Account girl = user("阿花", 0);
        DirectCallActivity call = callOut(girl);
        waitUntil("her phone rings", () -> callInSeen(girl));
        directTalk(me, girl, call);
        click(call, R.id.iv_speaker);
        assertTrue(YYLiveSdk.getAudioSDKInstance().isLoudspeakerEnabled());

        plug(true);
        assertTrue(HeadSetDetection.isHeadsetOn());
        assertFalse(YYLiveSdk.getAudioSDKInstance().isLoudspeakerEnabled());

        plug(false);
        assertFalse(HeadSetDetection.isHeadsetOn());
        assertTrue(YYLiveSdk.getAudioSDKInstance().isLoudspeakerEnabled());
    }
}
