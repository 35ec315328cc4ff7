package com.duowan.qa.ybug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.duowan.qa.ybug.example.HostActivity;
import com.duowan.qa.ybug.service.UiService;
import com.duowan.qa.ybug.ui.UiActivity;
import com.duowan.qa.ybug.ui.album.AlbumActivity;
import com.duowan.qa.ybug.ui.album.GalleryActivity;
import com.duowan.qa.ybug.util.PreferenceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.IssueTrackerServer;
import stubserver.StubServers;

/**
 * ybug from its example host app, with the issue tracker's stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class YBugTest {
    private Application app;

    @Before
    public void setUp() {
        // A tag's ripple runs forever (RippleView): frames are drawn only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        StubServers.startAll();
        IssueTrackerServer.reset();
        IssueTrackerServer.addUser("tester");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void entryTakesScreenshotOfHostAndOpensReportScreen() {
        signedInAs("tester");
        startHost().performClick();

        UiActivity report = started(UiActivity.class);
        File screenshot = new File(report.getIntent().getStringExtra("file_path"));
        assertTrue(screenshot.length() > 0);
        assertNotNull(((ImageView) report.findViewById(R.id.capturedImage)).getDrawable());
        assertTrue(report.findViewById(R.id.desText).isShown());
    }

    @Test
    public void signInKeepsKnownUser() {
        startHost().performClick();
        UiActivity login = started(UiActivity.class);
        ((EditText) login.findViewById(R.id.usernameText)).setText("tester");
        login.findViewById(R.id.finishButton).performClick();

        waitFor(() -> login.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.btg_set_reporter_success), ShadowToast.getTextOfLatestToast());
        assertEquals("tester", PreferenceUtil.getPreferences(app).getString("x-io.ybug.library-reporter", null));
    }

    @Test
    public void signInRefusesUnknownUser() {
        startHost().performClick();
        UiActivity login = started(UiActivity.class);
        ((EditText) login.findViewById(R.id.usernameText)).setText("nobody");
        login.findViewById(R.id.finishButton).performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.btg_set_reporter_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtil.getPreferences(app).contains("x-io.ybug.library-reporter"));
    }

    @Test
    public void reportIsFiledWithPriorityScreenshotAndLogs() throws Exception {
        signedInAs("tester");
        startHost().performClick();
        UiActivity report = started(UiActivity.class);
        String screenshot = report.getIntent().getStringExtra("file_path");

        ((EditText) report.findViewById(R.id.desText)).setText("Login button does nothing");
        report.findViewById(R.id.priorityView).performClick();
        idle();
        ViewGroup picker = report.findViewById(R.id.priorityPickView);
        assertTrue(picker.isShown());
        picker.getChildAt(4).performClick();

        report.findViewById(R.id.addimg).performClick();
        AlbumActivity album = started(AlbumActivity.class);
        GridView grid = album.findViewById(R.id.album_grid);
        grid.getChildAt(0).findViewById(R.id.album_check).performClick();
        album.findViewById(R.id.album_done).performClick();
        idle();
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        submit(report);
        waitFor(() -> report.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        IssueTrackerServer.Issue issue = IssueTrackerServer.issues().get(0);
        assertEquals("YBUG", issue.fields.getJSONObject("project").getString("key"));
        assertEquals("Login button does nothing", issue.fields.getString("summary"));
        assertTrue(issue.fields.getString("description").startsWith("Login button does nothing\nDevice:"));
        assertEquals("1", issue.fields.getJSONObject("priority").getString("id"));
        assertEquals("tester", issue.fields.getJSONObject("reporter").getString("name"));
        List<IssueTrackerServer.Attachment> files = issue.attachments;
        assertEquals(2, files.size());
        assertEquals(new File(screenshot).getName(), files.get(0).fileName);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(screenshot).toPath()), files.get(0).content));
        assertEquals("ziplog.zip", files.get(1).fileName);
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(files.get(1).content));
        assertEquals("ybug.log", zip.getNextEntry().getName());
    }

    @Test
    public void attachedImageUntickedInPreviewIsDropped() {
        signedInAs("tester");
        startHost().performClick();
        UiActivity report = started(UiActivity.class);
        report.findViewById(R.id.addimg).performClick();
        AlbumActivity album = started(AlbumActivity.class);
        ((GridView) album.findViewById(R.id.album_grid)).getChildAt(0).findViewById(R.id.album_check).performClick();
        album.findViewById(R.id.album_done).performClick();
        idle();

        RecyclerView attachments = report.findViewById(R.id.recycler_view);
        attachments.getChildAt(0).performClick();
        GalleryActivity gallery = started(GalleryActivity.class);
        gallery.findViewById(R.id.gallery_check).performClick();
        gallery.findViewById(R.id.gallery_done).performClick();
        idle();

        assertEquals(0, attachments.getAdapter().getItemCount());
    }

    @Test
    public void blankDescriptionIsNotSent() {
        signedInAs("tester");
        startHost().performClick();
        UiActivity report = started(UiActivity.class);

        ((EditText) report.findViewById(R.id.desText)).setText("   ");
        submit(report);

        assertTrue(report.findViewById(R.id.desText).isShown());
        assertFalse(report.isFinishing());
        assertTrue(IssueTrackerServer.issues().isEmpty());
    }

    @Test
    public void trackerRefusalIsShownAndReportCloses() {
        signedInAs("ghost");
        startHost().performClick();
        UiActivity report = started(UiActivity.class);

        ((EditText) report.findViewById(R.id.desText)).setText("Crash on start");
        submit(report);

        waitFor(() -> report.isFinishing() && ShadowToast.getLatestToast() != null);
        assertEquals("failed response code:400", ShadowToast.getTextOfLatestToast());
        assertTrue(IssueTrackerServer.issues().isEmpty());
    }

    private void signedInAs(String name) {
        PreferenceUtil.getEdit(app).putString("x-io.ybug.library-reporter", name).commit();
    }

    /** Starts the example host app and the service it starts; returns the floating entry. */
    private View startHost() {
        Robolectric.buildActivity(HostActivity.class).setup();
        idle();
        Intent intent = shadowOf(app).getNextStartedService();
        UiService service = Robolectric.buildService(UiService.class, intent).create().startCommand(0, 1).get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** Opens the screen the app last started, with its intent. */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private void submit(Activity report) {
        report.findViewById(R.id.finishButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
