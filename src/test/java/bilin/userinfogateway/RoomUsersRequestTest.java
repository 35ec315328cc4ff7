package bilin.userinfogateway;

import bilin.HeaderOuterClass;

import com.zennorix.network.volley.toolbox.BiLinNetWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.HuijiaoApiServer;
import stubserver.HuijiaoTabsApi;

import static com.zennorix.huijiao.HuijiaoTests.freshServers;
import static com.zennorix.huijiao.HuijiaoTests.signIn;
import static com.zennorix.huijiao.HuijiaoTests.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RoomUsersRequestTest {

    private static Userinfogateway.RoomUsersWithVipInfoResp ask(HuijiaoApiServer.Account me, long roomId) throws Exception {
        Userinfogateway.RoomUserWithVipReq request = Userinfogateway.RoomUserWithVipReq.newBuilder()
                .setHeader(HeaderOuterClass.Header.newBuilder().setUserid(me.userId).setRoomid(roomId))
                .setRoomid(roomId)
                .setPageNum(0)
                .build();
        AtomicReference<byte[]> answer = new AtomicReference<>();
        BiLinNetWork.rpcRequest("bilin.userinfogateway.UserInfoGatewayServantObj", "GetRoomUsersWithVipInfo",
                request.toByteArray()).subscribe(answer::set);
        waitUntil("the reply", () -> answer.get() != null);
        return Userinfogateway.RoomUsersWithVipInfoResp.parseFrom(answer.get());
    }

    @Test
    public void roomUsersRequestIsAnsweredWithTheUsersOfTheRoom() throws Exception {
        freshServers();
        HuijiaoTabsApi.reset();
        HuijiaoApiServer.Account me = signIn(HuijiaoApiServer.addAccount("13800000001", "secret1", "小明"));
        HuijiaoApiServer.Account host = HuijiaoApiServer.addAccount("13800000002", "pw", "主播阿花");
        host.sex = 0;
        host.city = "上海市";
        HuijiaoApiServer.Account guest = HuijiaoApiServer.addAccount("13800000003", "pw", "麦上小哥");
        HuijiaoTabsApi.startRoom(host, "周末一起唱歌吧", 12, guest);

        Userinfogateway.RoomUsersWithVipInfoResp reply = ask(me, host.userId);

        assertEquals(0, reply.getResp().getRetValue());
        assertEquals(2, reply.getInfoCount());
        assertEquals(host.userId, reply.getInfo(0).getUserid());
        assertEquals("主播阿花", reply.getInfo(0).getNick());
        assertEquals("上海市", reply.getInfo(0).getCityName());
        assertEquals(0, reply.getInfo(0).getSex());
        assertEquals("麦上小哥", reply.getInfo(1).getNick());
        assertEquals(1, reply.getInfo(1).getSex());

        Userinfogateway.RoomUsersWithVipInfoResp unknown = ask(me, 42);
        assertEquals(1, unknown.getResp().getRetValue());
        assertEquals("房间不存在", unknown.getResp().getDesc());
        assertEquals(0, unknown.getInfoCount());
    }
}
