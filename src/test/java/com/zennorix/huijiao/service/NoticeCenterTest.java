package com.zennorix.huijiao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.HuijiaoApiServer;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeCenterTest {

    private HuijiaoApiServer.Account me;

    @Before
    public void setUp() {
        freshServers();
        me = signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));
    }

    private static JSONObject greet(long id, String nickname, String content, String moodKey) {
        return new JSONObject().fluentPut("chatMsgId", id).fluentPut("fromUserId", 100099)
                .fluentPut("nickname", nickname).fluentPut("content", content).fluentPut("moodKey", moodKey);
    }

    @Test
    public void greetingOnAMoodIsNotifiedWithTheNoticeSound() throws Exception {
        me.greets.add(greet(7, "小红", "你好呀", null));
        me.greets.add(greet(9, "小刚", "同感", "mood-42"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.buildActivity(MainActivity.class).setup();

        waitUntil("the notice", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> notices = shadowOf(manager).getAllNotifications();
        assertEquals(1, notices.size());
        Notification notice = notices.get(0);
        assertEquals("有人回应了你的心情", shadowOf(notice).getContentTitle().toString());
        assertEquals("小刚：同感", shadowOf(notice).getContentText().toString());
        // the sound it names by number is the notice sound
        assertEquals(2131820556, R.raw.hj_notice_sound);
        try (InputStream sound = RuntimeEnvironment.getApplication().getResources().openRawResource(2131820556)) {
            byte[] head = new byte[4];
            assertEquals(4, sound.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
        assertEquals(9, ContextUtil.getLongConfig("GREET_MAX_ID_" + me.userId));
        assertEquals(2, ContextUtil.getIntConfig("GREET_UNREAD_COUNT_" + me.userId, 0));
    }

    @Test
    public void downloadServiceKeepsTheFileOnlyWhenItArrives() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.html");
        AtomicReference<Boolean> result = new AtomicReference<>();

        DownLoadService.downloadFile(target, ContextUtil.makeUrlOfKF("a/page/im.html"), result::set);
        waitUntil("the download", () -> result.get() != null);
        assertTrue(result.get());
        assertTrue(new String(Files.readAllBytes(target.toPath()), "UTF-8").contains("客服"));

        File missing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.html");
        result.set(null);
        DownLoadService.downloadFile(missing, ContextUtil.makeUrlBeforeLogin("no/such/file"), result::set);
        waitUntil("the failed download", () -> result.get() != null);
        assertEquals(false, result.get());
        assertTrue(!missing.exists());
    }
}
