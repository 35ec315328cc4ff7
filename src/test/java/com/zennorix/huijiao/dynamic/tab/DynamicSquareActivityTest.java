package com.zennorix.huijiao.dynamic.tab;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoDynamicApi;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.dynamic.DynamicTests.contents;
import static com.zennorix.huijiao.dynamic.DynamicTests.pullUp;
import static com.zennorix.huijiao.dynamic.DynamicTests.row;
import static com.zennorix.huijiao.dynamic.DynamicTests.signedIn;
import static com.zennorix.huijiao.dynamic.DynamicTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicSquareActivityTest {

    private HuijiaoApiServer.Account me;
    private HuijiaoApiServer.Account hong;

    @Before
    public void setUp() {
        me = signedIn("13800000001", "小明");
        hong = HuijiaoApiServer.addAccount("13800000002", "secret2", "小红");
    }

    private static ListView tab(Activity square, int tabId, int count) {
        click(square, tabId);
        ListView list = square.findViewById(R.id.lv_dynamic_list);
        waitUntil(count + " posts", () -> contents(list).size() == count);
        return list;
    }

    @Test
    public void newestPostsComeAPageAtATime() {
        for (int i = 1; i <= 12; i++) {
            HuijiaoDynamicApi.addPost(hong, "第" + i + "条");
        }
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();

        ListView list = tab(square, R.id.tv_dynamic_tab_latest, HuijiaoDynamicApi.PAGE_SIZE);
        assertEquals("第12条", contents(list).get(0));
        assertEquals("小红", text(row(list, "第12条"), R.id.tv_dynamic_item_nickname));

        pullUp(list);

        waitUntil("the second page", () -> contents(list).size() == 12);
        assertEquals("第1条", contents(list).get(11));
    }

    @Test
    public void eachTabListsItsOwnPosts() {
        HuijiaoApiServer.Account gang = HuijiaoApiServer.addAccount("13800000003", "secret3", "小刚");
        HuijiaoDynamicApi.addPost(hong, "小红的动态");
        HuijiaoDynamicApi.addPost(gang, "小刚的动态").praisers.add(hong.userId);
        HuijiaoTabsApi.follow(me, hong, System.currentTimeMillis());
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();

        ListView recommended = square.findViewById(R.id.lv_dynamic_list);
        waitUntil("the recommended posts", () -> contents(recommended).size() == 2);
        assertEquals(Arrays.asList("小刚的动态", "小红的动态"), contents(recommended));
        assertEquals(Arrays.asList("小红的动态"), contents(tab(square, R.id.tv_dynamic_tab_focus, 1)));
    }

    @Test
    public void aWritersNameOpensTheirPosts() {
        HuijiaoDynamicApi.addPost(hong, "小红的第一条");
        HuijiaoDynamicApi.addPost(hong, "小红的第二条");
        HuijiaoDynamicApi.addPost(me, "我的动态");
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();
        ListView list = tab(square, R.id.tv_dynamic_tab_latest, 3);

        row(list, "小红的第一条").findViewById(R.id.tv_dynamic_item_nickname).performClick();

        Activity posts = next(square);
        assertTrue(posts instanceof DynamicMyActivity);
        ListView theirs = posts.findViewById(R.id.lv_dynamic_list);
        waitUntil("her posts", () -> contents(theirs).size() == 2);
        assertEquals("小红的动态", posts.getTitle().toString());
        assertEquals("2条动态", text(posts, R.id.tv_dynamic_my_count));
    }

    @Test
    public void praisingAPostCountsOnTheServerAndOnScreen() {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "求赞");
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();
        ListView list = tab(square, R.id.tv_dynamic_tab_latest, 1);

        row(list, "求赞").findViewById(R.id.tv_dynamic_item_praise).performClick();

        waitUntil("the praise on the server", () -> post.praisers.contains(me.userId));
        View praise = row(list, "求赞").findViewById(R.id.tv_dynamic_item_praise);
        assertEquals("赞 1", text(row(list, "求赞"), R.id.tv_dynamic_item_praise));
        assertTrue(praise.isSelected());

        praise.performClick();

        waitUntil("the praise taken back on the server", () -> post.praisers.isEmpty());
        waitUntil("the count on screen", () -> "赞 0".equals(text(row(list, "求赞"), R.id.tv_dynamic_item_praise)));
        assertFalse(row(list, "求赞").findViewById(R.id.tv_dynamic_item_praise).isSelected());
    }

    @Test
    public void aPraiseTakenBackBeforeTheServerAnsweredEndsUnpraised() throws Exception {
        HuijiaoDynamicApi.Post post = HuijiaoDynamicApi.addPost(hong, "点两下");
        Activity square = Robolectric.buildActivity(DynamicSquareActivity.class).setup().get();
        ListView list = tab(square, R.id.tv_dynamic_tab_latest, 1);
        View praise = row(list, "点两下").findViewById(R.id.tv_dynamic_item_praise);

        praise.performClick();
        Thread.sleep(5);
        praise.performClick();

        waitUntil("the count on screen", () -> "赞 0".equals(text(row(list, "点两下"), R.id.tv_dynamic_item_praise)));
        Thread.sleep(500);
        waitUntil("no praise left on the server", () -> post.praisers.isEmpty());
    }
}
