package com.yy.ourtimes.entity.notification;

import java.io.Serializable;

/**
 * Fields that every notice carries; the notice classes give them their accessors.
 */
public class BaseNoticeInfo implements Serializable {

    protected int id;
    protected String dataType;
    protected String msg;
    protected String msgClientId;
    protected long msgTime;
}
