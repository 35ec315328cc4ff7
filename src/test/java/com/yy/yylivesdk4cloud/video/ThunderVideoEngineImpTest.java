package com.yy.yylivesdk4cloud.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.yylivesdk4cloud.ThunderAPI;
import com.yy.yylivesdk4cloud.ThunderPlayerView;
import com.yy.yylivesdk4cloud.video.serviceConfig.VideoConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How the video engine binds a remote stream to its player view, rebinds it when the decoder
 * changes and unbinds it, as the live engine calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThunderVideoEngineImpTest {

    private static final long FIRST = 42L << 32;
    private static final long SECOND = (42L << 32) | 1;

    private ThunderVideoEngineImp engine;
    private ThunderPlayerView view;

    @Before
    public void setUp() {
        // loads the live engine's and the video player's native libraries
        ThunderAPI.sharedInstance();
        engine = new ThunderVideoEngineImp();
        engine.init();
        // the device's hardware decoding starts allowed in every test
        VideoConfigManager.instance().disableHardDecode(false);
        view = new ThunderPlayerView(RuntimeEnvironment.getApplication());
    }

    private YVideoViewExt shown() {
        return (YVideoViewExt) view.getYspVideoView();
    }

    @Test
    public void aStreamIsBoundReboundOnADecoderChangeAndUnbound() {
        assertEquals(-1, engine.onVideoStreamArrive("s42", FIRST));
        assertEquals(0, engine.startPlayVideoStream("s42", view, 2));
        assertEquals(0, engine.onVideoStreamArrive("s42", FIRST));
        YVideoViewExt first = shown();
        assertTrue(first.isLinkToVideo(0, FIRST));

        // software decoding: a new view, linked to the new stream id
        assertEquals(0, engine.updatePlayVideoStream("s42", SECOND, 1, true));
        assertNotSame(first, shown());
        assertTrue(first.isReleased());
        assertTrue(shown().isLinkToVideo(0, SECOND));
        assertSame(shown(), view.getChildAt(0));
        assertEquals(1, view.getChildCount());

        // hardware H.264 decoding: the view is prepared for it (type 1)
        assertEquals(1, engine.updatePlayVideoStream("s42", FIRST, 1, false));
        assertTrue(shown().isLinkToVideo(0, FIRST));

        assertEquals(0, engine.onVideoStreamStop("s42", FIRST));
        assertFalse(shown().isLinkToVideo(0, FIRST));
        assertEquals(0, engine.stopPlayVideoStream("s42"));
        assertNull(view.getYspVideoView());
        assertEquals(-1, engine.onVideoStreamArrive("s42", FIRST));
        assertEquals(-1, engine.stopPlayVideoStream("s42"));
    }

    @Test
    public void afterAHardwareDecodeErrorStreamsAreReboundForSoftwareViews() {
        engine.startPlayVideoStream("s42", view, 1);
        engine.onVideoStreamArrive("s42", FIRST);
        engine.onHardwareDecodeErrorNotify(0, FIRST, 1);

        assertEquals(0, engine.updatePlayVideoStream("s42", SECOND, 1, false));
        assertEquals(0, view.getViewType());
        assertTrue(shown().isLinkToVideo(0, SECOND));
        assertEquals(-1, engine.updatePlayVideoStream("other", SECOND, 1, false));
    }
}
