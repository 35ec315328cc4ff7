package com.zennorix.huijiao.dynamic;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.ourtimes.R;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the posts' tests share: a signed-in user with empty servers, pictures on the device, and
 * reading the rows of a list of posts.
 */
public final class DynamicTests {

    private DynamicTests() {
    }

    /** Fresh servers with no posts, and a signed-in user. */
    public static HuijiaoApiServer.Account signedIn(String mobile, String nickname) {
        freshServers();
        HuijiaoDynamicApi.reset();
        return signIn(HuijiaoApiServer.addAccount(mobile, "secret1", nickname));
    }

    /** Puts a JPEG picture of the camera on the device. */
    public static File cameraPicture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 120, 200));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The rows of posts a list shows now (laid out as on a screen). */
    public static List<View> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_dynamic_item_content) != null
                    || list.getChildAt(i).findViewById(R.id.tv_comment_content) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The texts of the posts a list shows. */
    public static List<String> contents(ListView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView content = row.findViewById(R.id.tv_dynamic_item_content);
            texts.add(String.valueOf((content != null ? content : (TextView) row.findViewById(R.id.tv_comment_content)).getText()));
        }
        return texts;
    }

    /** The row of the post whose text is content. */
    public static View row(ListView list, String content) {
        for (View row : rows(list)) {
            TextView text = row.findViewById(R.id.tv_dynamic_item_content);
            if (text == null) {
                text = row.findViewById(R.id.tv_comment_content);
            }
            if (content.equals(String.valueOf(text.getText()))) {
                return row;
            }
        }
        return null;
    }

    public static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** Pulls a list up at its end, as a person does to see more. */
    public static void pullUp(ListView list) {
        pull(list, 1000, 300);
    }

    /** Pulls a list down at its top, as a person does to see it anew. */
    public static void pullDown(ListView list) {
        pull(list, 300, 1000);
    }

    private static void pull(ListView list, float fromY, float toY) {
        ViewGroup layout = (ViewGroup) list.getParent();
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        float step = (toY - fromY) / 7;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, fromY + step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
