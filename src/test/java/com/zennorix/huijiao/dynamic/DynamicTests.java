package com.zennorix.huijiao.dynamic;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Dynamic;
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

    /** The list of the screen's current tab. */
    public static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    public static ViewGroup root(Activity activity) {
        return activity.findViewById(R.id.activity_base_root_layout);
    }

    public static String describe(Dynamic dynamic) {
        return dynamic.getDynamicUserId() + "/" + dynamic.getDynamicId() + " " + dynamic.getContent();
    }
}
