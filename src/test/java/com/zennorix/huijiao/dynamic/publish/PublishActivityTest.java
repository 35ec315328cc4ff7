package com.zennorix.huijiao.dynamic.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.zennorix.huijiao.dynamic.select.PhotoSelectActivity;
import com.zennorix.huijiao.dynamic.tab.DynamicSquareActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;
import stubserver.UploadServer;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.type;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.dynamic.DynamicTests.cameraPicture;
import static com.zennorix.huijiao.dynamic.DynamicTests.contents;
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
    public void aPostWithoutPictureOrVoiceIsNotSent() {
        Activity publish = squareAndPublish()[1];
        type(publish, R.id.edit_text, "只有文字");

        click(publish, R.id.hj_base_right_function);

        assertToast("请至少上传一张图或一段语音哦！");
        assertTrue(HuijiaoDynamicApi.posts().isEmpty());
    }
}
