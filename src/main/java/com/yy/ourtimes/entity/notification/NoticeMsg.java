package com.yy.ourtimes.entity.notification;

import java.io.Serializable;

/**
 * 系统通知消息; the idol fields and lid name a live show that the notice leads to.
 */
public class NoticeMsg implements Serializable {

    public long idolUid;
    public String idolNick;
    public String idolHeaderUrl;
    public boolean idolVerified;
    public String lid;
    /** The notice's text. */
    public String content;
}
