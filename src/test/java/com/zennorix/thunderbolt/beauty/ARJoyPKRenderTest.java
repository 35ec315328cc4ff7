package com.zennorix.thunderbolt.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.gpuimage.util.GLTexture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The PK effects over the camera picture: made, reported, reloaded and removed at the next frame
 * through the effect engine.
 */
@RunWith(RobolectricTestRunner.class)
public class ARJoyPKRenderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> reports = new ArrayList<>();

    @Test
    public void anEffectIsMadeAtTheNextFrameReportedOnceAndDroppedWhenItsReloadFails() throws Exception {
        File effect = new File(folder.newFolder("pk"), "effect.json");
        try (FileWriter w = new FileWriter(effect)) {
            w.write("{\"version\": 3}");
        }
        ARJoyPKRender render = new ARJoyPKRender(ElbeDex.createContext());
        render.setListener((tag, index, result) -> reports.add(tag + "/" + index + "=" + result));
        GLTexture in = new GLTexture(64, 64);
        GLTexture out = new GLTexture(64, 64);

        render.setJoyPkEffect(effect.getPath(), 1, "pk");
        assertTrue(render.isAnimationTagExist("pk"));
        render.applyEffect(in, out, 64, 128, null, false);
        render.applyEffect(in, out, 64, 128, null, false);
        assertEquals("[pk/1=0]", reports.toString());

        // reloading from a file that is gone removes the effect in the same frame
        render.setJoyPkEffect(new File(folder.getRoot(), "gone/effect.json").getPath(), 2, "pk");
        assertTrue(render.isUseArJoyPK());
        render.applyEffect(in, out, 64, 128, null, false);
        assertFalse(render.isAnimationTagExist("pk"));
        assertFalse(render.isUseArJoyPK());
    }
}
