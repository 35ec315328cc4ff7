package com.zalsaza.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalsaza.live.video.PlayNotify;
import com.zalsaza.live.video.YCCameraStatusListener;
import com.zalsaza.live.video.YCVideoPreview;
import com.zalsaza.live.video.YCSpVideoView;
import com.zalsaza.live.video.YCVideoView;
import com.zalsaza.live.video.glutils.tools.GLVersionUtils;
import com.zalsaza.live.video.glvideo.YCGLVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media SDK as the live screens drive it: a viewer's video view plays the host's stream, and
 * a host's publishing reaches the viewers. The other side of each test is a second channel
 * session in the same engine, as another phone would be.
 */
@RunWith(RobolectricTestRunner.class)
public class YCMediaTest {

    private static final int APP_ID = 1240050001;

    private final List<Object> messages = new CopyOnWriteArrayList<>();
    private final List<String> playEvents = new ArrayList<>();

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the media thread works on its own). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private YCMessage.VideoStreamInfo lastStream() {
        YCMessage.VideoStreamInfo last = null;
        for (Object o : messages) {
            if (o instanceof YCMessage.VideoStreamInfo) {
                last = (YCMessage.VideoStreamInfo) o;
            }
        }
        return last;
    }

    private Handler collectingHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.obj);
            }
        };
    }

    /** Another phone: logged in to the channel with its own session. */
    private static ChannelSession otherPhone(int sid, int uid, IChannelSessionCallback callback) {
        ChannelSession session = new ChannelSession(new Handler(Looper.getMainLooper()));
        session.setChannelSessionCallback(callback);
        Map<Integer, Integer> config = new HashMap<>();
        config.put(102, 720);
        config.put(103, 1280);
        config.put(104, 20);
        config.put(105, 1300);
        session.setConfigs(APP_ID, config);
        assertTrue(session.login(APP_ID, sid, uid, 0, 0, 0, new byte[0]));
        return session;
    }

    @Test
    public void viewerVideoViewPlaysTheHostStreamUntilItStops() throws Exception {
        YCMedia media = YCMedia.getInstance();
        media.init(context());
        // The engine is one per process: a live screen paused (sent to the background) by an earlier
        // test and closed without coming back leaves playing paused. The app is in the foreground.
        media.requestMethod(new YCMediaRequest.YCAppBackgroud(false));
        Handler handler = collectingHandler();
        media.addMsgHandler(handler);
        ChannelSession host = otherPhone(5000, 42, null);
        assertTrue(host.startPublishVideo());

        // the viewer joins the channel as LiveModel does
        media.requestMethod(new YCMediaRequest.YCLogin(APP_ID, 5000, 7, 0, 0, 0, new byte[0]));
        waitFor(() -> lastStream() != null);

        YCMessage.VideoLinkInfo link = (YCMessage.VideoLinkInfo) messages.get(0);
        assertEquals(1, link.state);
        YCMessage.VideoStreamInfo stream = lastStream();
        assertEquals(YCMessage.VideoStreamInfo.STATE_ARRIVED, stream.state);
        assertEquals(5000, stream.userGroupId);
        assertEquals(42L << 32, stream.streamId);
        assertEquals(720, stream.width);

        // the view is made, registered and linked as VideoViewLayout does it
        YCSpVideoView view = GLVersionUtils.isGLES20Supported() ? new YCGLVideoView(context()) : new YCVideoView(context());
        view.setPlayListner(new RecordingListener());
        assertTrue(media.requestMethod(new YCMediaRequest.YCAddSpVideoView(view)));
        assertTrue(view.linkToStream(stream.userGroupId, stream.streamId));
        assertEquals("arrive start", String.join(" ", playEvents));

        assertTrue(host.stopPublishVideo());
        waitFor(() -> lastStream().state == YCMessage.VideoStreamInfo.STATE_STOPPED);
        assertEquals("arrive start end", String.join(" ", playEvents));

        view.unLinkFromStream(stream.userGroupId, stream.streamId);
        media.requestMethod(new YCMediaRequest.YCRemoveSpVideoView(view));
        view.release();
        media.requestMethod(new YCMediaRequest.YCLogout());
        media.removeMsgHandler(handler);
        host.logout();
    }

    @Test
    public void hostPreviewsTheCameraAndPublishingStartsAndStopsForTheViewers() throws Exception {
        YCMedia media = YCMedia.getInstance();
        media.init(context());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        List<String> camera = new CopyOnWriteArrayList<>();
        media.setCameraStatusListener(new CameraListener(camera));
        media.requestMethod(new YCMediaRequest.YCStartCamera(Camera.CameraInfo.CAMERA_FACING_FRONT));
        waitFor(() -> camera.size() == 2);
        assertEquals("[created, started]", camera.toString());
        List<int[]> viewerStreams = new CopyOnWriteArrayList<>();
        ChannelSession viewer = otherPhone(6000, 9, (type, data) -> {
            if (type == YCMessage.MsgType.onVideoStreamInfo) {
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                long sid = b.getLong();
                long streamId = b.getLong();
                viewerStreams.add(new int[]{(int) sid, (int) (streamId >> 32), b.getInt()});
            }
        });

        media.requestMethod(new YCMediaRequest.YCLogin(APP_ID, 6000, 8, 0, 0, 0, new byte[0]));
        media.requestMethod(new YCMediaRequest.YCStartPublishVideo());
        waitFor(() -> viewerStreams.size() == 1);
        assertEquals("6000 8 1", joined(viewerStreams.get(0)));

        media.requestMethod(new YCMediaRequest.YCStopPublishVideo());
        waitFor(() -> viewerStreams.size() == 2);
        assertEquals("6000 8 0", joined(viewerStreams.get(1)));

        media.requestMethod(new YCMediaRequest.YCStopCamera());
        media.requestMethod(new YCMediaRequest.YCLogout());
        waitFor(() -> false);
        assertEquals("[created, started]", camera.toString());
        viewer.logout();
    }

    @Test
    public void aMissingFrontCameraIsReported() throws Exception {
        YCMedia media = YCMedia.getInstance();
        media.init(context());
        List<String> camera = new CopyOnWriteArrayList<>();
        media.setCameraStatusListener(new CameraListener(camera));
        media.requestMethod(new YCMediaRequest.YCStartCamera(Camera.CameraInfo.CAMERA_FACING_FRONT));
        waitFor(() -> !camera.isEmpty());
        assertEquals("[failed NO_FRONT_CAMERA]", camera.toString());
    }

    @Test
    public void stoppingAPublishThatNeverStartedOrAddingAReleasedViewFails() throws Exception {
        YCMedia media = YCMedia.getInstance();
        media.init(context());
        // not logged in: stopping a publish that never started fails at once
        assertEquals(false, media.requestMethod(new YCMediaRequest.YCStopPublishVideo()));
        // a view the engine does not know cannot be added
        YCVideoView view = new YCVideoView(context());
        view.release();
        assertEquals(false, media.requestMethod(new YCMediaRequest.YCAddSpVideoView(view)));
    }

    private static String joined(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            sb.append(sb.length() == 0 ? "" : " ").append(v);
        }
        return sb.toString();
    }

    private static class CameraListener implements YCCameraStatusListener {
        private final List<String> events;

        CameraListener(List<String> events) {
            this.events = events;
        }

        @Override
        public void onPreviewCreated(YCVideoPreview preview) {
            events.add("created");
        }

        @Override
        public void onPreviewStartSuccess() {
            events.add("started");
        }

        @Override
        public void onPreviewStartFailed() {
            events.add("start failed");
        }

        @Override
        public void onPreviewStopped() {
            events.add("stopped");
        }

        @Override
        public void onOpenCameraFailed(FailReason reason, String message) {
            events.add("failed " + reason);
        }

        @Override
        public void onVideoRecordStarted() {
        }

        @Override
        public void onVideoRecordStopped() {
        }
    }

    private class RecordingListener implements PlayNotify.PlayListner {
        @Override
        public void OnPlayStart() {
            playEvents.add("start");
        }

        @Override
        public void OnPlayEnd() {
            playEvents.add("end");
        }

        @Override
        public void OnVideoSurfaceReady(long ms) {
        }

        @Override
        public void OnStreamArrive(long ms) {
            playEvents.add("arrive");
        }

        @Override
        public void OnPlayPause(long ms) {
            playEvents.add("pause");
        }

        @Override
        public void OnPlayResume(long ms) {
            playEvents.add("resume");
        }

        @Override
        public void FromSurfaceReadyToStreamArrive(long ms) {
        }

        @Override
        public void FromStreamArriveToFirstOutFrame(long ms) {
        }

        @Override
        public void FromFirstFrameToFirstOutFrameCounts(long ms) {
        }
    }
}
