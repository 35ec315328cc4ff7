package com.yy.yylivesdk4cloud;

/**
 * A group streams are published to and played from, by app and name.
 */
public class ThunderGroup {
    public long appId;
    public String groupName;
}
