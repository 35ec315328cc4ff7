package com.zennorix.huijiao.hotline.room.view;

import static com.zennorix.huijiao.hotline.room.refactor.RoomTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zennorix.huijiao.HuijiaoTests;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.room.refactor.RoomTestKit;
import com.zennorix.huijiao.hotline.videoroom.karaoke.KaraokeManager;
import com.zennorix.huijiao.music.karaoke_search_music.view.SearchKaraokeSongActivity;
import com.yy.ourtimes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.HuijiaoRoomApi;

/**
 * Karaoke in the host's own room: a song searched and chosen joins the room's list behind the
 * guest's songs, the host puts it on top and takes out the head, sings it, and picks a sound
 * effect for the singing.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokePanelDialogTest {

    @Test
    public void theHostSearchesQueuesAndSingsASongWithAnEffect() {
        RoomTestKit kit = new RoomTestKit();
        kit.hostMyOwnRoom();
        HuijiaoRoomApi.addSong(1001, "小幸运", "田馥甄", "[00:00.00]我听见雨滴落在青青草地\n[00:03.00]我听见远方下课钟声响起", 30);
        AudioRoomActivity room = kit.open(kit.me.userId);
        HuijiaoRoomApi.addSongToList(kit.me.userId, kit.guest, "2001", "晴天");
        HuijiaoRoomApi.addSongToList(kit.me.userId, kit.guest, "2002", "七里香");

        room.findViewById(R.id.room_btn_karaoke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        KaraokePanelDialog list = room.getKaraokeModule().getDialog();
        list.findViewById(R.id.btn_karaoke_dialog_choose_song).performClick();
        SearchKaraokeSongActivity search = (SearchKaraokeSongActivity) HuijiaoTests.next(room);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("小幸运");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.rv_karaoke_search_result);
        HuijiaoTests.waitUntil("the song found", () -> results.getChildCount() == 1);
        assertEquals("田馥甄", text(results.getChildAt(0).findViewById(R.id.tv_music_singer)));
        assertEquals("点歌", text(results.getChildAt(0).findViewById(R.id.tv_click_song)));
        results.getChildAt(0).performClick();
        HuijiaoTests.assertToast("点歌成功");
        assertEquals("[晴天, 七里香, 小幸运]", songs(kit));
        search.finish();

        RecyclerView rows = list.findViewById(R.id.rv_karaokedialog);
        HuijiaoTests.waitUntil("the list", () -> rows.getChildCount() == 3 && "小幸运".equals(rowName(rows, 2)));
        rows.getChildAt(2).findViewById(R.id.btn_item_karaokedialog_top).performClick();
        HuijiaoTests.waitUntil("on top", () -> "[晴天, 小幸运, 七里香]".equals(songs(kit)) && "小幸运".equals(rowName(rows, 1)));
        rows.getChildAt(0).findViewById(R.id.btn_item_karaokedialog_delete).performClick();
        HuijiaoTests.waitUntil("the head taken out", () -> "[小幸运, 七里香]".equals(songs(kit)) && "小幸运".equals(rowName(rows, 0))
                && rows.getChildAt(0).findViewById(R.id.btn_item_karaokedialog_start).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.btn_item_karaokedialog_start).performClick();

        HuijiaoTests.waitUntil("sung", () -> KaraokeManager.getInstance().isMusicPlaying());
        HuijiaoTests.waitUntil("the panel", () -> "正在演唱：小幸运".equals(text(room.findViewById(R.id.song_name))));
        room.findViewById(R.id.tv_sound_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView effects = room.findViewById(R.id.rv_karaoke_soundeffect_set);
        HuijiaoTests.waitUntil("the effects", () -> effects.getChildCount() == 3);
        assertEquals("KTV", text(effects.getChildAt(1).findViewById(R.id.tv_effectmode_name)));
        effects.getChildAt(1).findViewById(R.id.ll_item_effectmode).performClick();
        assertEquals(1, KaraokeManager.getInstance().getMusicPlayer().getDevice().getReverbMode());
        KaraokeManager.getInstance().closeKaraoke();
    }

    private static String rowName(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        return row == null ? null : text(row.findViewById(R.id.tv_karaokedialog_songname));
    }

    private static String songs(RoomTestKit kit) {
        List<String> names = new ArrayList<>();
        for (HuijiaoRoomApi.Song song : new ArrayList<>(HuijiaoRoomApi.room(kit.me.userId).songs)) {
            names.add(song.name);
        }
        return names.toString();
    }
}
