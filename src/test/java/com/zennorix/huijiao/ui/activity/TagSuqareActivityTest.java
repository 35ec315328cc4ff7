package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.support.delayloaderview.DelayLoaderListView;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.dynamic.DynamicTests.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagSuqareActivityTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        me = signedIn("13800000001", "小明");
        singer("13800000002", "小红", 0, 3000, 1);
        singer("13800000003", "小丽", 0, 2000, 1, 2);
        singer("13800000004", "小刚", 1, 1000, 1);
    }

    private static void singer(String mobile, String nickname, int sex, long lastOnline, Integer... tags) {
        HuijiaoApiServer.Account account = HuijiaoApiServer.addAccount(mobile, "secret", nickname);
        account.sex = sex;
        HuijiaoTabsApi.profile(account).lastOnline = lastOnline;
        HuijiaoDynamicApi.tags(account).addAll(Arrays.asList(tags));
    }

    /** The tag square of a tag, as the app opens it (TagSuqareActivity.skipTo). */
    private static Activity square(int tagId, String tagName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSuqareActivity.class)
                .putExtra("tagId", tagId).putExtra("tagName", tagName);
        Activity square = Robolectric.buildActivity(TagSuqareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return square;
    }

    private static ListView list(Activity square) {
        return ((DelayLoaderListView) square.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The names of the users the square lists. */
    private static List<String> users(Activity square) {
        ListView list = list(square);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_tag_user_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View header(Activity square) {
        ListView list = list(square);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theUsersOfATagShowAndTheTagIsAddedAndTakenBack() {
        Activity square = square(1, "唱歌");

        waitUntil("the users of the tag", () -> users(square).size() == 2);
        assertEquals(Arrays.asList("小红", "小丽"), users(square));
        assertEquals("唱歌", text(header(square), R.id.tv_tag_square_name));
        assertEquals("3人拥有这个标签", text(header(square), R.id.tv_tag_square_count));
        assertEquals(View.GONE, square.findViewById(R.id.laod_fail_icon).getVisibility());

        header(square).findViewById(R.id.tv_tag_square_add).performClick();

        assertToast("添加标签成功");
        assertTrue(HuijiaoDynamicApi.tags(me).contains(1));
        assertEquals("已添加", text(header(square), R.id.tv_tag_square_add));
        assertEquals("4人拥有这个标签", text(header(square), R.id.tv_tag_square_count));

        header(square).findViewById(R.id.tv_tag_square_add).performClick();

        assertToast("删除标签成功");
        assertFalse(HuijiaoDynamicApi.tags(me).contains(1));
        assertEquals("添加标签", text(header(square), R.id.tv_tag_square_add));
    }

    @Test
    public void anotherTagOfTheHeaderListsItsUsers() {
        Activity square = square(1, "唱歌");
        waitUntil("the users of the tag", () -> users(square).size() == 2);
        LinearLayout others = header(square).findViewById(R.id.ll_tag_square_tags);

        others.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitUntil("the users of the other tag", () -> users(square).equals(Arrays.asList("小丽")));
        assertEquals("讲故事", text(header(square), R.id.tv_tag_square_name));
    }

    @Test
    public void aLoadMoreAnsweredWithoutUsersCanBeAskedAgain() {
        Activity square = square(1, "唱歌");
        ListView list = list(square);
        Supplier<TextView> footer = () -> (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        waitUntil("the users", () -> users(square).size() == 2);
        assertEquals("点击加载更多", footer.get().getText().toString());

        HuijiaoApiServer.addHandler("queryUserByRecentLogin.html", r -> new JSONObject().fluentPut("result", "busy"));
        try {
            footer.get().performClick();
            assertEquals("正在加载…", footer.get().getText().toString());
            waitUntil("the busy answer", () -> "点击加载更多".equals(footer.get().getText().toString()));
        } finally {
            HuijiaoDynamicApi.register();
        }
        footer.get().performClick();
        waitUntil("the end of the list", () -> "没有更多了".equals(footer.get().getText().toString()));
        assertEquals(Arrays.asList("小红", "小丽"), users(square));
    }

    @Test
    public void aTagPastTheLimitIsRefused() {
        HuijiaoDynamicApi.tags(me).addAll(Arrays.asList(2, 3, 4));
        Activity square = square(1, "唱歌");
        waitUntil("the users of the tag", () -> users(square).size() == 2);

        header(square).findViewById(R.id.tv_tag_square_add).performClick();

        assertToast("添加标签失败");
        assertTrue(ShadowToast.showedToast("标签数量达到上限"));
        assertFalse(HuijiaoDynamicApi.tags(me).contains(1));
        assertEquals("添加标签", text(header(square), R.id.tv_tag_square_add));
    }
}
