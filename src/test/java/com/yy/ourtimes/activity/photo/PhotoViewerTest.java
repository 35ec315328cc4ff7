package com.yy.ourtimes.activity.photo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo shown full screen from its address (PhotoViewerActivity, as the app starts it), the
 * picture coming from the upload stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void aPhotoIsShownFullScreenAndATapClosesIt() throws Exception {
        StubServers.startAll();
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Request upload = new Request.Builder().url("http://127.0.0.1:18703/upload/image?name=photo.png")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), png.toByteArray())).build();
        String url;
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            url = com.alibaba.fastjson.JSON.parseObject(response.body().string()).getString("url");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra(PhotoViewerActivity.EXTRA_IMAGE, url);
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        PhotoView photo = (PhotoView) viewer.findViewById(R.id.pv_photo);
        ImageView image2 = photo.getImageView();
        OurtimesSetup.waitFor(() -> viewer.findViewById(R.id.pb_photo_loading).getVisibility() == android.view.View.GONE);
        // the photo's own shape (4:3), scaled to the screen
        android.graphics.Bitmap shown = ((BitmapDrawable) image2.getDrawable()).getBitmap();
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 4, 4);

        long now = SystemClock.uptimeMillis();
        image2.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image2.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(viewer.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
    }
}
