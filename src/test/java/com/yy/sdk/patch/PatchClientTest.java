package com.yy.sdk.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.yy.sdk.api.IPatchClient;
import com.yy.sdk.api.PatchSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.PatchServer;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PatchClientTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> upgrades = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void startServers() {
        StubServers.startAll();
    }

    @Test
    public void storedVersionIsNotDownloadedAgain() throws Exception {
        PatchServer.Patch patch = PatchServer.addPatch("2001", "7", "1.0.2", "fix 2".getBytes());
        client("2001").queryPatch();
        assertEquals("0 fetch patch success", results.poll(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("1.0.2"), upgrades);

        client("2001").queryPatch();
        awaitLog("no patch file need to down");
        assertEquals(1, Collections.frequency(PatchServer.downloads(), new URL(patch.url).getPath()));
    }

    @Test
    public void patchWhoseMd5DoesNotMatchIsDropped() throws Exception {
        PatchServer.Patch patch = PatchServer.addPatch("2002", "7", "1.0.3", "fix 3".getBytes());
        PatchServer.putFile(patch.url, "damaged".getBytes());
        client("2002").queryPatch();
        awaitLog("hash no equal");
        assertTrue(upgrades.isEmpty());
        assertTrue(results.isEmpty());
        assertNull(new LocalVersion(app).getLocalVersion());
    }

    @Test
    public void failedDownloadReachesTheFetchListener() throws Exception {
        PatchServer.Patch patch = PatchServer.addPatch("2003", "7", "1.0.4", "fix 4".getBytes());
        PatchServer.removeFile(patch.url);
        client("2003").queryPatch();
        String result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(result, result.startsWith("2 onDownPatchFileFail http resp:404"));
        assertTrue(upgrades.isEmpty());
    }

    private IPatchClient client(String appId) {
        IPatchClient client = PatchSDK.initialize(app, appId, "7");
        client.setPatchCallback(new DefaultPatchCallback() {
            @Override
            public boolean onPatchUpgrade(String patchFile, String newVer, String oldVer) {
                upgrades.add(newVer);
                return true;
            }
        });
        client.setFetchListener((status, ret, patch) -> results.add(status + " " + ret));
        return client;
    }

    private static void awaitLog(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[patchsdk]")) {
                if (item.msg.contains(text)) {
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("not logged: " + text);
    }
}
