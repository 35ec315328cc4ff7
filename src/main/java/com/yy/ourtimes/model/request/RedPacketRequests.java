package com.yy.ourtimes.model.request;

/**
 * 红包服务的请求. The token request goes to the API server; the others go to the red packet
 * server with the token in their query.
 */
public class RedPacketRequests {

    /**
     * A token for the red packet server, for the user in the live room lid.
     */
    public static class GenTokenRequest {
        public long uid;
        public String lid;

        public GenTokenRequest(long uid, String lid) {
            this.uid = uid;
            this.lid = lid;
        }
    }

    /**
     * Sends a red packet of totalMoney MiBi to the room.
     */
    public static class CreateRequest {
        public int totalMoney;

        public CreateRequest(int totalMoney) {
            this.totalMoney = totalMoney;
        }
    }

    /**
     * Grabs a share of the packet; sign proves the packet was received by push.
     */
    public static class OpenRequest {
        public String redPacketId;
        public String sign;

        public OpenRequest(String redPacketId, String sign) {
            this.redPacketId = redPacketId;
            this.sign = sign;
        }
    }

    public static class MinLimitRequest {
    }

    public static class ConfigRequest {
    }
}
