package com.yy.ourtimes.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.hiidostatis.defs.monitor.ScreenMonitorManager;
import com.yy.ourtimes.OurtimesSetup;
import com.yy.ourtimes.R;
import com.yy.ourtimes.Screens;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.feed.FeedTopicActivity;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.dialog.AdDialog;
import com.yy.ourtimes.dialog.updateApkDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.util.AppUtils;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.widget.BannerCarouselView;
import com.yy.ourtimes.widget.LmjPortrait;
import com.yy.ourtimes.widget.Toolbar.ToolbarExMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.OurtimesAppApi;
import stubserver.OurtimesLiveApi;
import stubserver.OurtimesUserApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen of a signed-in user, opened from the launcher: its tabs, a topic's feed, the popup
 * ad, the update check, navigation commands and the screen monitor, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private long hostUid;

    @Before
    public void signIn() {
        UserInfo user = new UserInfo("Ann", "", UserInfo.FEMALE);
        user.setUid(OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Ann"));
        OurtimesSetup.signIn(user);
        hostUid = OurtimesUserApi.addUser(Screens.newPhone(), "secret1", "Host");
    }

    @After
    public void noNewerVersion() {
        OurtimesAppApi.setLatestApk(0, null, 0);
    }

    /** The launcher of a signed-in user goes on to the main screen and closes. */
    private static MainActivity openMain() throws Exception {
        Activity launcher = OurtimesSetup.launch();
        MainActivity main = Screens.opened(MainActivity.class);
        assertTrue(launcher.isFinishing());
        return main;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main thread for a while (the answers of the servers come meanwhile). */
    private static void settle() {
        long end = System.currentTimeMillis() + 800;
        OurtimesSetup.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A file on the upload stand-in; its URL. */
    private static String upload(String name, byte[] content) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:18703/upload/image?name=" + name)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), content)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getString("url");
        }
    }

    @Test
    public void tabsShowTheFeedAndDiscoveryAndATopicOpensItsFeed() throws Exception {
        String topic = "topic" + System.nanoTime();
        OurtimesLiveApi.startLive(hostUid, "Sunset " + topic);
        OurtimesAppApi.addTopic(topic, false);
        OurtimesAppApi.addBanner(0, 0, "http://127.0.0.1:18703/files/banner.png", "http://127.0.0.1:18701/static/b.html",
                "Banner");
        MainActivity main = openMain();
        ToolbarExMain toolbar = (ToolbarExMain) main.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertNotNull(((LmjPortrait) main.findViewById(R.id.iv_profile)).getBigImageView().getDrawable());

        OurtimesSetup.waitFor(() -> shows(main.findViewById(R.id.recyclerView_feed), "Sunset " + topic));
        OurtimesSetup.waitFor(() -> find(main.findViewById(R.id.recyclerView_feed), BannerCarouselView.class) != null);

        main.findViewById(R.id.ll_main_discover).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(main.getString(R.string.main_tab_discover), toolbar.getTitle());
        OurtimesSetup.waitFor(() -> shows(main.findViewById(R.id.recyclerView_feed_discover), "#" + topic + "#"));
        OurtimesSetup.waitFor(() -> shows(main.findViewById(R.id.recyclerView_feed_discover), "Sunset " + topic));

        main.findViewById(R.id.ll_main_home).performClick();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(main.getString(R.string.main_tab_feed), toolbar.getTitle());

        main.findViewById(R.id.ll_main_discover).performClick();
        OurtimesSetup.waitFor(() -> shows(main.findViewById(R.id.recyclerView_feed_discover), "#" + topic + "#"));
        findText(main.findViewById(R.id.recyclerView_feed_discover), "#" + topic + "#").performClick();
        FeedTopicActivity feed = Screens.opened(FeedTopicActivity.class);
        OurtimesSetup.waitFor(() -> shows(feed.findViewById(R.id.recycler), "Sunset " + topic));
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePopupAdShowsInItsTimeOnceItsImageIsCachedAndLeadsToItsPage() throws Exception {
        String image = upload("ad.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String page = "http://127.0.0.1:18701/static/ad-" + System.nanoTime() + ".html";
        long now = System.currentTimeMillis();
        OurtimesAppApi.addPopupAd("Spring", image, 1, page, null, now - 7200000, now - 3600000);

        MainActivity first = openMain();
        OurtimesSetup.waitFor(() -> FileCache.isCached(image));
        settle();
        assertNull(Screens.dialog(first, AdDialog.class));

        // an ad in its time, its image cached by now; the app opened again (both screens hear the answer)
        OurtimesAppApi.addPopupAd("Summer", image, 1, page, null, now - 60000, now + 3600000);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdDialog[] shown = new AdDialog[1];
        OurtimesSetup.waitFor(() -> (shown[0] = Screens.dialog(second, AdDialog.class)) != null
                || (shown[0] = Screens.dialog(first, AdDialog.class)) != null);
        settle();
        assertTrue(Screens.dialog(first, AdDialog.class) == null || Screens.dialog(second, AdDialog.class) == null);

        shown[0].getView().findViewById(R.id.riv_ad).performClick();
        assertEquals(page, Screens.started(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void theUpdateCheckOffersANewerVersionAndNothingWithoutOne() throws Exception {
        int installed = AppUtils.getVersionCode(RuntimeEnvironment.getApplication());
        OurtimesAppApi.setLatestApk(installed, "http://127.0.0.1:18703/files/none.apk", 0);
        MainActivity same = openMain();
        settle();
        assertNull(Screens.dialog(same, updateApkDialog.class));

        OurtimesAppApi.setLatestApk(installed + 1, "http://127.0.0.1:18703/files/new.apk", 0);
        MainActivity older = Robolectric.buildActivity(MainActivity.class).setup().get();
        OurtimesSetup.waitFor(() -> Screens.dialog(older, updateApkDialog.class) != null);
        View dialog = Screens.dialog(older, updateApkDialog.class).getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertNull(Screens.dialog(older, updateApkDialog.class));
    }

    @Test
    public void aForcedUpdateDownloadsTheNewVersionShowingItsProgress() throws Exception {
        byte[] apk = new byte[200000];
        apk[0] = 'P';
        int installed = AppUtils.getVersionCode(RuntimeEnvironment.getApplication());
        OurtimesAppApi.setLatestApk(installed + 1, upload("ourtimes.apk", apk), installed + 1);
        MainActivity main = openMain();

        OurtimesSetup.waitFor(() -> Screens.dialog(main, updateApkDialog.class) != null);
        View dialog = Screens.dialog(main, updateApkDialog.class).getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();

        TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
        OurtimesSetup.waitFor(main::isFinishing);
        assertEquals("100%", progress.getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getCacheDir(), "update.apk").toPath()));
    }

    @Test
    public void aNavigationCommandInTheIntentOpensTheLiveShow() {
        String lid = OurtimesLiveApi.startLive(hostUid, "Evening");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("navigation",
                "{\"type\":\"live\",\"data\":{\"uid\":" + hostUid + ",\"lid\":\"" + lid + "\",\"title\":\"Evening\"}}");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertNotNull(Screens.started(WatchLiveActivity.class));

        intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("navigation",
                "{\"type\":\"liveOfUser\",\"data\":{\"uid\":" + hostUid + "}}");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertNotNull(Screens.started(WatchLiveActivity.class));
    }

    @Test
    public void anIntentOfAnUnknownNoticeTypeStillOpensTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataType", "s_unknown");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.main_tab_feed), ((ToolbarExMain) main.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void theScreenMonitorCountsTheTouchesOnTheMainScreen() throws Exception {
        MainActivity main = openMain();
        View home = main.findViewById(R.id.ll_main_home);
        int before = ScreenMonitorManager.instince.getTouchRecorder().getTouchCount();

        OurtimesSetup.waitFor(() -> {
            long now = SystemClock.uptimeMillis();
            home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            return ScreenMonitorManager.instince.getTouchRecorder().getTouchCount() > before;
        });
    }
}
