package com.yy.yylivesdk4cloud;

/**
 * One stream of a line: its name and the user it belongs to.
 */
public class ThunderStreamInfo {
    public String streamName;
    public long uid;
}
