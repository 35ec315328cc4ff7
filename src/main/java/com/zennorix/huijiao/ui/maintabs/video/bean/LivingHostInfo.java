/*
 * A room host as parsed by fastjson from living_host_info, with snake_case keys bound through
 * JSONField; tagUrl starts as an empty list rather than null.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class LivingHostInfo {

    @JSONField(name = "user_id")
    public int userId;
    @JSONField(name = "small_url")
    public String smallUrl;
    public String city;
    public int age;
    public String headgearUrl;
    public int sex;
    @JSONField(name = "nick_name")
    public String nickName;
    @JSONField(name = "tag_url")
    public List<String> tagUrl = new ArrayList<String>();
}
