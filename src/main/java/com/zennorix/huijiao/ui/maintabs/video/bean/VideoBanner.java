/*
 * A banner group together with the list position pos it asks for. It orders ascending by pos,
 * which mergeBannersIntoList relies on when sorting before insertion.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBanner implements Serializable,Comparable<VideoBanner> {
    public int pos;
    @JSONField(name = "banner_list")
    public List<BannerListInfo> bannerList = new ArrayList<>();

    @Override
    public int compareTo(VideoBanner o) {
        return this.pos - o.pos;
    }
}
