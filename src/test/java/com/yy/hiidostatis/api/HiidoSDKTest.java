package com.yy.hiidostatis.api;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.HiidoServer;
import stubserver.StubServers;

/**
 * Events of the statistics SDK reach the stats server with the signed-in uid.
 */
@RunWith(RobolectricTestRunner.class)
public class HiidoSDKTest {

    @Test
    public void eventsCarryTheSignedInUid() throws Exception {
        StubServers.startAll();
        HiidoSDK.instance().onLogin(2002L);
        StatisContent content = new StatisContent();
        content.put("label", "follow");
        HiidoSDK.instance().reportStatisticContent("ourtimes_follow", content);

        for (int i = 0; i < 100 && HiidoServer.events("ourtimes_follow").isEmpty(); i++) {
            Thread.sleep(50);
        }
        List<JSONObject> events = HiidoServer.events("ourtimes_follow");
        assertEquals(1, events.size());
        assertEquals("2002", events.get(0).getString("uid"));
        assertEquals("follow", events.get(0).getString("label"));
    }
}
