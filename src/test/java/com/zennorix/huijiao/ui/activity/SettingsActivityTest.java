package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity;
import com.zennorix.huijiao.settings.UserToneQualityConfig;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.click;
import static com.zennorix.huijiao.HuijiaoTests.dialogMessage;
import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.next;
import static com.zennorix.huijiao.HuijiaoTests.pressDialogButton;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.text;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        freshServers();
        me = signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));
    }

    /** The settings, as opened from the main screen's title bar. */
    private static Activity settings() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.hj_base_right_function);
        return next(main);
    }

    @Test
    public void signOutReturnsToTheStart() {
        String token = AccountManager.getInstance().getCurrentAccount().getAccessToken();
        Activity settings = settings();

        click(settings, R.id.bt_logout);

        Activity start = next(settings);
        assertTrue(start instanceof LoginFirstActivity);
        assertTrue(settings.isFinishing());
        assertNull(AccountManager.getInstance().getCurrentAccount());
        assertEquals("登录", text(start, R.id.hj_login_first_login));
        waitUntil("the server to forget the token", () -> !HuijiaoApiServer.isTokenValid(token));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "voice.cache"))) {
            out.write(new byte[4096]);
        }
        click(main, R.id.hj_base_right_function);
        Activity settings = next(main);
        waitUntil("the cache size", () -> settings.findViewById(R.id.invisible_clear_cache_size).getVisibility() == View.VISIBLE);
        assertEquals("(4.0K)", text(settings, R.id.invisible_clear_cache_size));

        click(settings, R.id.rl_clear_cache);

        assertEquals(View.GONE, settings.findViewById(R.id.invisible_clear_cache_size).getVisibility());
        assertFalse(new File(main.getCacheDir(), "voice.cache").exists());
    }

    @Test
    public void unblockingOneOfTwoSameNamesKeepsTheRowsWithTheirUsers() {
        HuijiaoApiServer.Account first = HuijiaoApiServer.addAccount("13800000002", "secret", "阿强");
        HuijiaoApiServer.Account other = HuijiaoApiServer.addAccount("13800000003", "secret", "小红");
        HuijiaoApiServer.Account second = HuijiaoApiServer.addAccount("13800000004", "secret", "阿强");
        me.blackList.addAll(Arrays.asList(first.userId, other.userId, second.userId));
        Activity settings = settings();
        click(settings, R.id.blacklist_management_textView4);
        Activity blackList = next(settings);
        LinearLayout rows = (LinearLayout) ((ScrollView) ((android.view.ViewGroup) blackList.findViewById(R.id.hj_base_content)).getChildAt(0)).getChildAt(0);
        ListView list = (ListView) rows.getChildAt(1);
        waitUntil("the blocked users", () -> list.getAdapter().getCount() == 3);

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("the second 阿强 unblocked", () -> list.getAdapter().getCount() == 2
                && me.blackList.equals(Arrays.asList(first.userId, other.userId)));

        int row = "小红".equals(list.getAdapter().getItem(0)) ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertEquals("将小红移出黑名单？", dialogMessage());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitUntil("小红 unblocked", () -> me.blackList.equals(Arrays.asList(first.userId)));
    }

    @Test
    public void toneQualityIsKeptByTheServer() {
        Activity settings = settings();
        click(settings, R.id.tv_tone_quality);
        Activity tone = next(settings);
        LinearLayout rows = (LinearLayout) ((ScrollView) ((android.view.ViewGroup) tone.findViewById(R.id.hj_base_content)).getChildAt(0)).getChildAt(0);
        CheckBox hifi = (CheckBox) rows.getChildAt(0);
        waitUntil("the setting from the server", hifi::isEnabled);
        assertFalse(hifi.isChecked());

        hifi.performClick();

        waitUntil("the server to keep HiFi", () -> "1".equals(HuijiaoApiServer.account(me.userId).config.get(UserToneQualityConfig.KEY_HIFI)));
    }
}
