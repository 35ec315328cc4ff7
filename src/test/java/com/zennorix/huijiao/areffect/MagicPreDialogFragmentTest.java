package com.zennorix.huijiao.areffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHolder;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HuijiaoRoomApi;

/**
 * A listener's video preview with the magic effects: an effect is downloaded, drawn over the
 * camera picture and remembered, then the listener asks for the mic from the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicPreDialogFragmentTest {

    @Test
    public void aMagicEffectIsDrawnOverThePreviewBeforeAskingForTheMic() {
        RoomTestKit kit = new RoomTestKit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AudioRoomActivity room = kit.openHostsRoom();

        room.findViewById(R.id.room_btn_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_preview_container).getVisibility());
        assertTrue(AudioEffectHolder.getVideoSDKInstance().isPreviewing());
        RecyclerView grid = room.findViewById(R.id.recycler_view);
        HuijiaoTests.waitUntil("the effects", () -> grid.getAdapter() != null && grid.getChildCount() == 4);

        grid.getChildAt(2).performClick();
        HuijiaoTests.waitUntil("the effect drawn", () -> AudioEffectHolder.getVideoSDKInstance().getEffectPath().length() > 0);
        assertEquals(2, ConfigPrefs.getInstance().getInt("emoticons_effect_id"));

        room.findViewById(R.id.tv_apply_link).performClick();
        HuijiaoTests.waitUntil("asked", () -> HuijiaoRoomApi.room(kit.host.userId).applyUsers.contains(kit.me));
        assertEquals(View.GONE, room.findViewById(R.id.room_preview_container).getVisibility());
        assertTrue(!AudioEffectHolder.getVideoSDKInstance().isPreviewing());
    }
}
