/*
 * Stand-in for the app's back ends, which can't be had here: starts the in-memory replacement servers of this
 * folder on this machine. The start class and the tests call startAll(); it starts each server once.
 */
package stubserver;

public final class StubServers {

    private static boolean started;

    private StubServers() {
    }

    public static synchronized void startAll() {
        if (started) {
            return;
        }
        started = true;
        HuijiaoApiServer.start();
        HuijiaoProfitApi.register();
        HuijiaoRoomApi.register();
        HuijiaoDynamicApi.register();
        HuijiaoTabsApi.register();
        HuijiaoCallApi.register();
        HuijiaoChatApi.register();
        UploadServer.start();
        HiidoServer.start();
        PatchServer.start();
        PatchServer.addHandler("/", UploadServer::picture);
        PatchServer.addHandler("/maps/api/geocode/json", GeocodeServer::reverse);
        OurtimesApiServer.start();
        OurtimesRedPacketServer.start();
        IssueTrackerServer.start();
    }
}
