/*
 * Groups the stream infos carried on one line, identified by lineSeq and flagged as CDN or not;
 * the list starts empty.
 */
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

public class ThunderStreamLineInfo {

    public int lineSeq;
    public ArrayList<ThunderStreamInfo> streamInfo;
    public boolean isCdn;
    public ThunderStreamLineInfo() {
        this.streamInfo = new ArrayList<>();
    }
}
