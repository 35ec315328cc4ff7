package com.zennorix.huijiao.ui.maintabs;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.ui.activity.AttentionActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.assertToast;
import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.dialogMessage;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.freshUser;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.idle;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.launchMain;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.texts;
import static com.zennorix.huijiao.ui.maintabs.MainTabs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttentionListsTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        me = freshUser();
    }

    /** Follows count users, the last one most recently. */
    private List<HuijiaoApiServer.Account> follow(int count) {
        List<HuijiaoApiServer.Account> users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HuijiaoApiServer.Account user = user("好友" + i, i % 2, "北京市");
            HuijiaoTabsApi.follow(me, user, 1000 + i);
            users.add(user);
        }
        return users;
    }

    /** The relations screen, opened from the main screen's tab bar. */
    private static AttentionActivity openRelations() {
        MainActivity main = launchMain();
        ViewGroup bar = main.findViewById(R.id.hj_main_tab_bar);
        bar.getChildAt(2).performClick();
        AttentionActivity relations = (AttentionActivity) next(main);
        idle();
        return relations;
    }

    /** The row at position, scrolled to as a person does and laid out by the screen; null while not shown. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        idle();
        int index = position - list.getFirstVisiblePosition();
        return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void followsListPagesUntilTheServerHasNoMore() {
        follow(HuijiaoTabsApi.PAGE_SIZE + 5);
        AttentionActivity relations = openRelations();
        ListView list = relations.findViewById(R.id.listView);

        waitUntil("the first page", () -> rows(list) == HuijiaoTabsApi.PAGE_SIZE + 1);
        assertEquals("关注(25)", text(relations, R.id.hj_base_title));
        View first = row(list, 0);
        assertTrue(texts(first).contains("好友24"));
        // shown under the tab bar, within the window
        assertTrue(first.getBottom() <= list.getHeight());

        waitUntil("the second page", () -> row(list, rows(list) - 1) != null && rows(list) == HuijiaoTabsApi.PAGE_SIZE + 5 + 1);
        waitUntil("the end of the list", () -> texts(row(list, rows(list) - 1)).contains("没有更多数据了"));
        assertTrue(texts(row(list, rows(list) - 2)).contains("好友0"));
    }

    @Test
    public void unfollowFromARowTakesItOffTheList() {
        List<HuijiaoApiServer.Account> users = follow(3);
        AttentionActivity relations = openRelations();
        ListView list = relations.findViewById(R.id.listView);
        waitUntil("the list", () -> rows(list) == 4);

        row(list, 0).performLongClick();
        assertEquals("确定要取消对TA的关注吗?", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertToast("取消关注成功！");
        waitUntil("the row to go", () -> rows(list) == 3);
        assertFalse(HuijiaoTabsApi.follows(me, users.get(2)));
        assertTrue(HuijiaoTabsApi.follows(me, users.get(1)));
        assertEquals("关注(2)", text(relations, R.id.hj_base_title));
        assertTrue(texts(row(list, 0)).contains("好友1"));
    }

    @Test
    public void emptyFollowsShowTheEmptyViewAndFollowersTheirHint() {
        HuijiaoApiServer.Account fan = user("小粉丝", 0, "成都市");
        HuijiaoApiServer.Account hiddenFan = user("违规用户", 1, "成都市");
        HuijiaoTabsApi.follow(fan, me, 5000);
        HuijiaoTabsApi.follow(hiddenFan, me, 6000);
        HuijiaoTabsApi.profile(hiddenFan).hidden = true;
        AttentionActivity relations = openRelations();

        waitUntil("the empty view", () -> relations.findViewById(R.id.rl_nodata_attention).getVisibility() == View.VISIBLE);

        click(relations, R.id.change_tab_right);
        ListView list = relations.findViewById(R.id.listView);
        waitUntil("the followers", () -> rows(list) == 2);
        assertEquals("粉丝(1)", text(relations, R.id.hj_base_title));
        assertEquals(View.VISIBLE, relations.findViewById(R.id.hj_attention_hint).getVisibility());
        assertTrue(texts(row(list, 0)).contains("小粉丝"));
    }

    @Test
    public void aFailedFirstLoadOffersARetry() {
        follow(2);
        HuijiaoApiServer.addHandler("queryAttentionUserList.html",
                r -> new JSONObject().fluentPut("result", "Err-500").fluentPut("errorMsg", "服务器忙"));
        AttentionActivity relations = openRelations();
        View failed = relations.findViewById(R.id.load_failed);
        waitUntil("the retry view", () -> failed.getVisibility() == View.VISIBLE);

        HuijiaoTabsApi.register();
        failed.performClick();
        ListView list = relations.findViewById(R.id.listView);
        waitUntil("the list", () -> rows(list) == 3);
        assertEquals(View.GONE, failed.getVisibility());
    }
}
