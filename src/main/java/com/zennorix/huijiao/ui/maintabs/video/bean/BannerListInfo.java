/*
 * One entry of a banner's banner_list as parsed by fastjson: snake_case keys bind through
 * JSONField, and height and bgurl bind by their own names.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BannerListInfo {

    /**
     * type_id : 5
     * height : 240
     * target_type : 7
     */

    @JSONField(name = "type_id")
    public int typeId;
    public int height;
    public String bgurl;
    @JSONField(name = "target_type")
    public int targetType;
    @JSONField(name = "target_url")
    public String targetUrl;
}
