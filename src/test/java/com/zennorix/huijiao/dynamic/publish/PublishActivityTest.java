package com.zennorix.huijiao.dynamic.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zennorix.huijiao.dynamic.DynamicTests;
import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.dynamic.tab.DynamicSquareActivity;
import com.zennorix.huijiao.dynamic.tag.DynamicTagListActivity;
import com.zennorix.huijiao.dynamic.voice.view.DynamicVoiceRecorderLayout;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;
import stubserver.UploadServer;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.dynamic.DynamicTests.cameraPicture;
import static com.zennorix.huijiao.dynamic.DynamicTests.contents;
import static com.zennorix.huijiao.dynamic.DynamicTests.row;
import static com.zennorix.huijiao.dynamic.DynamicTests.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        me = signedIn("13800000001", "小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** The square, and the publish screen opened from it with "发动态". */
    private static Activity[] squareAndPublish() {
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();
        click(square, R.id.hj_base_right_function);
        return new Activity[]{square, next(square)};
    }

    /** Chooses the camera's pictures in the picture chooser the publish screen opens. */
    private static void choosePictures(Activity publish, int count) {
        click(publish, R.id.iv_dynamic_album);
        RecyclerView photos = publish.findViewById(R.id.dynamic_publish_recycler);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(PhotoSelectActivity.class, request).setup().get();
        GridView grid = chooser.findViewById(R.id.gv_photo_select);
        for (int i = 0; i < count; i++) {
            grid.performItemClick(null, i, i);
        }
        click(chooser, R.id.hj_base_right_function);
        shadowOf(publish).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishWithPicturesUploadsThemAndShowsThePostInTheLists() throws Exception {
        cameraPicture("a.jpg", 640, 480);
        cameraPicture("b.jpg", 300, 600);
        Activity[] screens = squareAndPublish();
        Activity publish = screens[1];
        type(publish, R.id.edit_text, "今天天气不错");
        choosePictures(publish, 2);

        click(publish, R.id.hj_base_right_function);

        waitUntil("the post to be published", publish::isFinishing);
        List<HuijiaoDynamicApi.Post> posts = HuijiaoDynamicApi.posts();
        assertEquals(1, posts.size());
        assertEquals("今天天气不错", posts.get(0).content);
        assertEquals(me.userId, posts.get(0).userId);
        assertEquals(2, posts.get(0).imgList.size());
        assertEquals(2, UploadServer.files().size());
        assertTrue(posts.get(0).imgList.getJSONObject(0).getString("bigUrl").startsWith("http://127.0.0.1:18703/files/"));
        ListView list = screens[0].findViewById(R.id.lv_dynamic_list);
        waitUntil("the post in the list", () -> contents(list).contains("今天天气不错"));
    }

    @Test
    public void publishWithVoiceUploadsTheRecordingAndShowsThePost() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config_prefs", 0).edit()
                .putInt("DYNAMIC_VOICE_RECORD_TIME_MIN", 1).commit();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000.0));
                    data[i] = (byte) value;
                    data[i + 1] = (byte) (value >> 8);
                }
                return size;
            }
        });
        Activity[] screens = squareAndPublish();
        Activity publish = screens[1];
        type(publish, R.id.edit_text, "听听我的声音");
        click(publish, R.id.iv_dynamic_voice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(publish, R.id.iv_dynamic_voice_record);
        DynamicVoiceRecorderLayout recorder = publish.findViewById(R.id.voice_recorder);
        waitUntil("two seconds recorded", () -> String.valueOf(recorder.getText()).startsWith("2s/"));
        click(publish, R.id.iv_dynamic_voice_record);
        assertEquals("点击试听", text(publish, R.id.tv_dynamic_voice_record_hint));
        click(publish, R.id.iv_dynamic_voice_record_confirm);
        assertEquals("2s", text(publish, R.id.tv_dynamic_voice_duration));

        click(publish, R.id.hj_base_right_function);

        waitUntil("the voice post on the server", () -> HuijiaoDynamicApi.posts().size() == 1);
        assertTrue(publish.isFinishing());
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.posts().get(0);
        assertEquals("听听我的声音", post.content);
        assertEquals(2000, post.audio.getIntValue("duration"));
        byte[] stored = UploadServer.files().get("hj-bs2-9/" + post.audio.getString("fileName")).content;
        assertEquals("RIFF", new String(stored, 0, 4));
        assertEquals(2 * 16000 * 2, stored.length - 44, 16000 * 2);
        ListView list = screens[0].findViewById(R.id.lv_dynamic_list);
        waitUntil("the voice post in the list", () -> row(list, "听听我的声音") != null);
        assertEquals("语音 2s", DynamicTests.text(row(list, "听听我的声音"), R.id.tv_dynamic_item_voice));
    }

    @Test
    public void aChosenTopicStartsThePostAndCountsIt() throws Exception {
        cameraPicture("c.jpg", 200, 200);
        Activity publish = squareAndPublish()[1];
        click(publish, R.id.tv_dynamic_tag);
        LinearLayout topics = publish.findViewById(R.id.ll_dynamic_tag_list);
        waitUntil("the topics", () -> topics.getChildCount() == 4);
        click(publish, R.id.tv_dynamic_tag_more);
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity topicList = Robolectric.buildActivity(DynamicTagListActivity.class, request).setup().get();
        ListView list = topicList.findViewById(R.id.lv_dynamic_tag);
        waitUntil("the topic list", () -> list.getAdapter().getCount() == 4);
        View weekend = list.getAdapter().getView(2, null, list);
        assertEquals("#周末去哪儿#", DynamicTests.text(weekend, R.id.tv_dynamic_tag_name));
        assertEquals("0条动态", DynamicTests.text(weekend, R.id.tv_dynamic_tag_count));
        weekend.findViewById(R.id.ll_dynamic_tag).performClick();
        shadowOf(publish).receiveResult(request, shadowOf(topicList).getResultCode(), shadowOf(topicList).getResultIntent());
        assertEquals("#周末去哪儿# ", text(publish, R.id.edit_text));
        type(publish, R.id.edit_text, "#周末去哪儿# 去爬山");
        choosePictures(publish, 1);

        click(publish, R.id.hj_base_right_function);

        waitUntil("the post on the server", () -> HuijiaoDynamicApi.posts().size() == 1);
        assertEquals("#周末去哪儿# 去爬山", HuijiaoDynamicApi.posts().get(0).content);
        Activity again = Robolectric.buildActivity(DynamicTagListActivity.class).setup().get();
        ListView counts = again.findViewById(R.id.lv_dynamic_tag);
        waitUntil("the topic list", () -> counts.getAdapter().getCount() == 4);
        assertEquals("1条动态", DynamicTests.text(counts.getAdapter().getView(2, null, counts), R.id.tv_dynamic_tag_count));
    }

    @Test
    public void aChosenPictureIsPreviewedAndDeleted() throws Exception {
        cameraPicture("d.jpg", 200, 200);
        cameraPicture("e.jpg", 200, 200);
        Activity publish = squareAndPublish()[1];
        choosePictures(publish, 2);
        RecyclerView photos = publish.findViewById(R.id.dynamic_publish_recycler);
        photos.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(publish, R.id.dynamic_publish_preview_num));

        click(publish, R.id.dynamic_publish_preview_delete);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1/1", text(publish, R.id.dynamic_publish_preview_num));
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void aPostWithAForbiddenWordIsRefusedWithTheServersMessage() throws Exception {
        cameraPicture("f.jpg", 200, 200);
        Activity publish = squareAndPublish()[1];
        type(publish, R.id.edit_text, "我是管理员");
        choosePictures(publish, 1);

        click(publish, R.id.hj_base_right_function);

        assertToast("动态内容包含敏感词，请修改");
        assertTrue(HuijiaoDynamicApi.posts().isEmpty());
    }

    @Test
    public void aPostWithoutPictureOrVoiceIsNotSent() {
        Activity publish = squareAndPublish()[1];
        type(publish, R.id.edit_text, "只有文字");

        click(publish, R.id.hj_base_right_function);

        assertToast("请至少上传一张图或一段语音哦！");
        assertTrue(HuijiaoDynamicApi.posts().isEmpty());
    }
}
