/*
 * Stand-in for the chat part of the huijiao back end, which can't be had here: handlers added to HuijiaoApiServer
 * (port 18702) that keep the chat messages and friend requests users send.
 *   sendChatMsg.html   toUserId, chatMsgType, content, extension   kept; answers the message's chatMsgId
 *   applyFriend.html   targetUserId, message                       kept
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class HuijiaoChatApi {

    private static final List<JSONObject> messages = new ArrayList<>();
    private static final List<JSONObject> friendRequests = new ArrayList<>();

    private HuijiaoChatApi() {
    }

    public static void register() {
        HuijiaoApiServer.addHandler("sendChatMsg.html", r -> {
            if (r.account == null) {
                return HuijiaoApiServer.error("Err-605", "请重新登录");
            }
            synchronized (HuijiaoApiServer.class) {
                JSONObject message = new JSONObject(true).fluentPut("chatMsgId", messages.size() + 1)
                        .fluentPut("fromUserId", r.account.userId).fluentPut("toUserId", r.getInt("toUserId", 0))
                        .fluentPut("chatMsgType", r.getInt("chatMsgType", 1)).fluentPut("content", r.get("content"))
                        .fluentPut("extension", r.get("extension"));
                messages.add(message);
                return HuijiaoApiServer.success().fluentPut("chatMsgId", message.getIntValue("chatMsgId"));
            }
        });
        HuijiaoApiServer.addHandler("applyFriend.html", r -> {
            if (r.account == null) {
                return HuijiaoApiServer.error("Err-605", "请重新登录");
            }
            synchronized (HuijiaoApiServer.class) {
                friendRequests.add(new JSONObject(true).fluentPut("fromUserId", r.account.userId)
                        .fluentPut("targetUserId", r.getInt("targetUserId", 0)).fluentPut("message", r.get("message")));
            }
            return HuijiaoApiServer.success();
        });
    }

    /** The messages sent, oldest first. */
    public static List<JSONObject> messages() {
        synchronized (HuijiaoApiServer.class) {
            return new ArrayList<>(messages);
        }
    }

    public static void reset() {
        synchronized (HuijiaoApiServer.class) {
            messages.clear();
            friendRequests.clear();
        }
    }
}
