package com.zennorix.huijiao.service.Push;

import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.service.NoticeCenter;
import com.zennorix.huijiao.service.pushinteractor.QueryGreetInteractor;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;

import java.util.List;

/**
 * Notices kept for the user while away.
 */
public class PushUtil {

    /**
     * Notification id of greetings that answer a mood.
     */
    public static final int NOTIFY_ID_MOOD = 1001;

    /**
     * Fetches the greetings that came since the last look, counts them as unread and posts a
     * notification for the newest one that answers one of the user's moods.
     */
    public static void getAllKindsOfNoticeCount() {
        new QueryGreetInteractor().preLoad(new QueryGreetInteractor.OnQueryGreetListener() {
            @Override
            public void onSuccess(List<Greet> greets) {
                if (greets == null || greets.isEmpty()) {
                    return;
                }
                String key = "GREET_UNREAD_COUNT_" + UserInfoUtil.getMyUserId();
                ContextUtil.setIntConfig(key, ContextUtil.getIntConfig(key, 0) + greets.size());
                Greet newest = null;
                for (Greet greet : greets) {
                    if (StringUtil.isNotEmpty(greet.getMoodKey())
                            && (newest == null || greet.getChatMsgId() > newest.getChatMsgId())) {
                        newest = greet;
                    }
                }
                if (newest != null) {
                    String text = newest.getNickname() + "：" + newest.getContent();
                    NoticeCenter.notifyMood(newest.getFromUserId(), newest.getMoodKey(), text,
                            "有人回应了你的心情", text, true, true, NOTIFY_ID_MOOD);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
