package com.yy.yylivesdk4cloud;

/**
 * A picture laid over a transcoded stream: its address and where it goes.
 */
public class ThunderBoltImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
