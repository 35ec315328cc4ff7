package com.zennorix.huijiao.hotline.room.refactor;

import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.utils.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HuijiaoApiServer;

/**
 * The audio enhancement as a room reads its switch on entering: on when the server has it on and
 * the user chose it; the server's switch off turns it off and forgets the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSuperSwitchConfigTest {

    @Test
    public void theRoomFollowsTheServersSwitchAndTheUsersChoice() {
        RoomTestKit kit = new RoomTestKit();
        AudioSuperSwitchConfig.isOpen = false;
        UserInfoUtil.setAudioSuperStatus(true);
        AudioRoomActivity room = kit.openHostsRoom();
        HuijiaoTests.waitUntil("the enhancement on", () -> AudioSuperSwitchConfig.isOpen
                && AudioEffectHolder.getAudioEffectInstance().isAudioSuperOn());
        room.finish();

        HuijiaoApiServer.setConfig("audio_super_switch", new JSONObject().fluentPut("audio_super_switch", 0));
        kit.openHostsRoom();
        HuijiaoTests.waitUntil("the enhancement off", () -> !AudioSuperSwitchConfig.isOpen);
        assertFalse(AudioEffectHolder.getAudioEffectInstance().isAudioSuperOn());
        assertFalse(UserInfoUtil.getAudioSuperStatus());
    }
}
