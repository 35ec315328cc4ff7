package com.yy.yylivesdk4cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live SDK's entry point: joining a room goes to the engine, and the engine's notifications
 * come back to the app's event handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ThunderEngineTest {

    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        ThunderEngine.destroyEngine();
    }

    @Test
    public void joiningARoomReportsTheLinkAndTheJoin() {
        ThunderEngine engine = ThunderEngine.createEngine(RuntimeEnvironment.getApplication(), "1240050001", 0,
                new ThunderEventHandler() {
                    @Override
                    public void onJoinRoomSuccess(String room, String uid, int elapsed) {
                        events.add("joined " + room + " as " + uid);
                    }

                    @Override
                    public void onConnectionStatus(int status) {
                        events.add("connection " + status);
                    }
                });

        assertEquals(0, engine.joinRoom("token".getBytes(), "room1", "42"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, events.contains("joined room1 as 42"));
        assertEquals("connection 1", events.get(events.size() - 1));
        assertEquals(-2, engine.joinRoom("token".getBytes(), "room1", ""));
    }
}
