package com.yy.ourtimes.entity;

/**
 * 红包的推送消息 (types 101, 102, 103 on the live push) and the red packet server's answers.
 */
public class RedPacketMessages {

    /**
     * 101: a new red packet in the live room; md5key signs the open request.
     */
    public static class NewPacketMessage {
        public int type;
        public String lid;
        public String redPacketId;
        public long senderUid;
        public String senderNick;
        public String senderPortrait;
        public int count;
        public int totalMoney;
        public String md5key;
    }

    /**
     * 102: the packet is empty; the luckiest user and how long it took.
     */
    public static class BestUserMessage {
        public int type;
        public String redPacketId;
        public long luckyUid;
        public String luckyNick;
        public long luckyMoney;
        public int usedTime;
    }

    /**
     * 103: the feedback of a packet the user sent.
     */
    public static class FeedbackMessage {
        public int type;
        public String redPacketId;
    }

    /**
     * Common part of the red packet server's answers: result 0 is success, status the packet's
     * state.
     */
    public static class Response {
        public int result;
        public int status;
        public String response;
    }

    /**
     * The token for the red packet server (its lifetime in seconds) and the parameters every
     * request to it carries.
     */
    public static class CreateResponse extends Response {
        public String token;
        public long ttl;
    }

    public static class SendResponse extends Response {
        public String redPacketId;
    }

    /**
     * money is what this user grabbed (0 when the packet was already empty).
     */
    public static class OpenResponse extends Response {
        public long money;
        public long luckyUid;
        public String luckyNick;
        public long luckyMoney;
        public int usedTime;
    }

    public static class MinLimitResponse extends Response {
        public int minMbLimit;
    }

    public static class ConfigResponse extends Response {
        public int maxRedPacketCount;
        public int minMbLimit;
    }
}
