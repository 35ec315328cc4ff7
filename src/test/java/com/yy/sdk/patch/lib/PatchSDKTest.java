package com.yy.sdk.patch.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.yy.sdk.patch.LocalVersion;
import com.yy.sdk.patch.lib.crash.FastCrashProtect;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;
import com.yy.sdk.patch.lib.service.PatchResultService;
import com.yy.sdk.patch.util.FileUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PatchServer;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PatchSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() {
        StubServers.startAll();
    }

    @Test
    public void patchFromTheServerIsDownloadedCheckedAppliedAndReported() throws Exception {
        PatchServer.Patch patch = PatchServer.addPatch(PatchHostExample.APP_ID, PatchHostExample.PLUGIN_ID,
                "1.0.1", "fix 1".getBytes());

        PatchHostExample.start(app);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof FastCrashProtect);

        // Tinker applies the checked patch and starts the result service with the outcome
        Intent result = await(() -> shadowOf(app).peekNextStartedService());
        Robolectric.buildService(PatchResultService.class, result).create().startCommand(0, 1);

        assertEquals("1.0.1", new LocalVersion(app).getLocalVersion());
        assertEquals(patch.md5, SharePatchInfo.readAndCheckProperty(Tinker.with(app).getPatchInfoFile()).newVersion);
        assertEquals("102", PatchResultHelper.readResultCode(app));
        assertFalse(new File(FileUtils.getPatchDirectory(app), FileUtils.PATCH_FILE).exists());
        assertEquals(6, PatchSDK.instance().getPatchResult(app));
        JSONObject report = await(() -> PatchServer.reports().stream()
                .filter(r -> "1.0.1".equals(r.optString("pluginVer"))).findFirst().orElse(null));
        assertEquals(PatchHostExample.PLUGIN_ID, report.getString("pluginId"));
    }

    @Test
    public void thirdCrashSoonAfterStartRemovesTheLoadedPatch() throws Exception {
        File patchFile = new File(app.getCacheDir(), "patch.file");
        Files.write(patchFile.toPath(), "fix 2".getBytes());
        start();
        TinkerInstaller.onReceiveUpgradePatch(app, patchFile.getPath());
        PatchApplicationLike applicationLike = start();
        assertTrue(TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike));

        List<Throwable> seen = new ArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            FastCrashProtect protect = new FastCrashProtect(applicationLike);
            protect.uncaughtException(Thread.currentThread(), new RuntimeException("first"));
            protect.uncaughtException(Thread.currentThread(), new RuntimeException("second"));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            protect.uncaughtException(Thread.currentThread(), new RuntimeException("late"));
            assertTrue(Tinker.with(app).getPatchInfoFile().exists());

            new FastCrashProtect(start()).uncaughtException(Thread.currentThread(), new RuntimeException("third"));
            assertFalse(Tinker.with(app).getPatchInfoFile().exists());
            assertEquals(4, seen.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    /** An app start as far as Tinker goes: it loads the patch applied before. */
    private PatchApplicationLike start() {
        PatchApplicationLike applicationLike = new PatchApplicationLike(app, ShareConstants.TINKER_ENABLE_ALL,
                SystemClock.elapsedRealtime());
        TinkerInstaller.install(applicationLike, new DefaultLoadReporter(app), new DefaultPatchReporter(app),
                new DefaultPatchListener(app), PatchResultService.class, new UpgradePatch());
        return applicationLike;
    }

    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 100; i++) {
            T t = value.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(100);
        }
        T t = value.call();
        assertNotNull(t);
        return t;
    }
}
